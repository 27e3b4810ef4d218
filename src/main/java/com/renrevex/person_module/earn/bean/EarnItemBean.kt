/*
 * Response body for one earn page; its data list may be null.
 */
package com.renrevex.person_module.earn.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class EarnItemBean : NetBaseBean() {
//收益数据
    var data: MutableList<EarnDataBean>? = null
}
