/*
 * Base for province, city and district nodes; both fields are nullable and start as null.
 */
package com.renrevex.base_module.widget.address.bean

/**
 * 省市区共有的编码和名称
 */
open class AddressCommonBean {
    var code: Int? = null
    var name: String? = null
}
