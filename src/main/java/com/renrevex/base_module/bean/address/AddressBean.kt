/*
 * One page of shipping addresses: data holds the page number, page size and page count, and its
 * own data list holds that page's addresses. All three classes are Serializable, so a page or a
 * single address can be put into an Intent or Bundle.
 */
package com.renrevex.base_module.bean.address

import com.renrevex.net_library.renrevex.base.NetBaseBean
import java.io.Serializable

/**
 * 收货地址分页：data.data为本页地址
 */
class AddressBean : NetBaseBean(), Serializable {
    var data: PageBean? = null

    class PageBean : Serializable {
        var pageNum: Int = 0
        var pageSize: Int = 0
        var pages: Int = 0
        var data: ArrayList<DataBean>? = null
    }

    /**
     * 一条收货地址，省市区编码以字符串保存
     */
    class DataBean : Serializable {
        var id: Long = 0
        var realName: String? = null
        var phoneNumber: String? = null
        var provinceCode: String? = null
        var provinceName: String? = null
        var cityCode: String? = null
        var cityName: String? = null
        var areaCode: String? = null
        var areaName: String? = null
        var address: String? = null
        var defaultFlag: Boolean = false
        var shopAddressFlag: Boolean = false
    }
}
