/*
 * Response wrapper for queryFilterInfo, whose data holds the filter lists and count.
 */
package com.renrevex.search_module.list.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class SearchListFilterBean: NetBaseBean() {
    var data: SearchListFilterDataBean? = null
}
