/*
 * Marker bean reporting the empty-cart partition type; it carries no other data.
 */
package com.renrevex.cart_module.part.empty

import com.renrevex.cart_module.part.CartPartType
import com.renrevex.partition_library.IPartitionBean

class CartEmptyBean : IPartitionBean {

    override fun getPartitionType(): Int {
        return CartPartType.TYPE_EMPTY
    }
}
