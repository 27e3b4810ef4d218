/*
 * Declares integer constants TYPE_LOCATION (0) and TYPE_PCD (1) in a companion object.
 */
package com.renrevex.base_module.widget.address.config

interface AddressDialogShowType {
    companion object {
        val TYPE_LOCATION = 0
        val TYPE_PCD = 1
    }
}
