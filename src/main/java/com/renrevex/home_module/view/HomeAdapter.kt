/*
 * Adapter for the home grid that turns each partition bean into its section renderer by delegating
 * to HomePartFactory, passing along the context and home callback.
 */
package com.renrevex.home_module.view

import android.content.Context

import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.home_module.part.HomePartFactory
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.BasePartitionAdapter
import com.renrevex.partition_library.IPartitionBean

class HomeAdapter(private val context: Context, private val callback: IHomeCallback) : BasePartitionAdapter() {

    override fun createPartition(bean: IPartitionBean): BasePartition<*>? {
        return HomePartFactory.createPartition(context, bean, callback)
    }
}
