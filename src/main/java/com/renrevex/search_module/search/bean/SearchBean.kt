/*
 * Network response type for the search query, whose payload sits in the nullable data field.
 */
package com.renrevex.search_module.search.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class SearchBean : NetBaseBean() {
    var data: SearchDataBean? = null

}
