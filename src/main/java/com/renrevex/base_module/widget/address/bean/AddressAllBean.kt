/*
 * Response wrapper carrying the full province list, null when absent.
 */
package com.renrevex.base_module.widget.address.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class AddressAllBean : NetBaseBean() {
    var data: List<AddressProvBean>? = null

}
