/*
 * Marks a partition item as the cart's promotion-line row; it carries no data.
 */
package com.renrevex.cart_module.part.bar.prom.line

import com.renrevex.cart_module.part.CartPartType
import com.renrevex.partition_library.IPartitionBean

class CartPromLineBean : IPartitionBean{
    override fun getPartitionType(): Int {
        return CartPartType.TYPE_PROM_LINE
    }
}
