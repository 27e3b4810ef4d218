/*
 * Network response wrapper whose data field holds the list of settlement entries.
 */
package com.renrevex.person_module.settle.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class SettleBean : NetBaseBean() {
    var data: List<SettleDataBean>? = null
}
