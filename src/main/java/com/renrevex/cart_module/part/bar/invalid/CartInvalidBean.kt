/*
 * Marks a partition as the invalid-goods bar by reporting the fixed TYPE_INVALID type; it holds no
 * other data.
 */
package com.renrevex.cart_module.part.bar.invalid

import com.renrevex.cart_module.part.CartPartType
import com.renrevex.partition_library.IPartitionBean

class CartInvalidBean : IPartitionBean {

    override fun getPartitionType(): Int {
        return CartPartType.TYPE_INVALID
    }
}
