/*
 * Builds the cart list's partitions by passing each bean, with the context and the shared cart
 * callback, to CartPartFactory.
 */
package com.renrevex.cart_module.view

import android.content.Context

import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.CartPartFactory
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.BasePartitionAdapter
import com.renrevex.partition_library.IPartitionBean

class CartAdapter(private val context: Context, private val callback: ICartCallback) : BasePartitionAdapter() {
    override fun createPartition(bean: IPartitionBean): BasePartition<*>? {
        // A null result means the factory made no partition for this bean.
        return CartPartFactory.createPartition(context, bean, callback)
    }
}
