/*
 * Declares two integer status constants, 0 and 1, in a companion object.
 */
package com.renrevex.base_module.widget.address.config

interface AddressDeliveryStatus {
    companion object{
        val STATUS_SELECT_NO = 0
        val STATUS_SELECT = 1
    }
}
