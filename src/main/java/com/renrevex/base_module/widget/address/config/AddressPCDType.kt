/*
 * Declares level constants 0, 1 and 2 for province, city and district.
 */
package com.renrevex.base_module.widget.address.config

interface AddressPCDType {
    companion object {
        val TYPE_PROV = 0
        val TYPE_CITY = 1
        val TYPE_DISTRICT = 2
    }
}
