/*
 * Default delivery address response, reusing the address list's DataBean as payload.
 */
package com.renrevex.base_module.bean.address

import com.renrevex.net_library.renrevex.base.NetBaseBean
import java.io.Serializable

class AddressDefaultDeliveryBean : NetBaseBean(), Serializable {
    var data: AddressBean.DataBean? = null
}
