/*
 * Extends NetBaseBean with a nullable data block holding the user's name, phone number and shop
 * location, from province down to address; every field may be null.
 */
package com.renrevex.person_module.userinfo.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class UserInfoBean : NetBaseBean() {
    var data: DataBean? = null

    class DataBean {
        var realName: String? = null
        var phoneNumber: String? = null
        var provinceName: String? = null
        var cityName: String? = null
        var areaName: String? = null
        var shopAddress: String? = null
    }
}
