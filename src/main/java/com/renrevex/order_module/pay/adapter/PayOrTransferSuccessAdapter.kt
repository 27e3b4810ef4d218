/*
 * Partition adapter for the pay or transfer success list that hands each item bean to the part
 * factory.
 */
package com.renrevex.order_module.pay.adapter

import android.content.Context

import com.renrevex.order_module.pay.factory.PayOrTransferSuccessPartFactory
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.BasePartitionAdapter
import com.renrevex.partition_library.IPartitionBean

/**
 * component: 支付成功或转单成功适配器
 */
class PayOrTransferSuccessAdapter(private val context: Context) :
    BasePartitionAdapter() {
    /**
     * The stored context goes to every part the factory creates.
     */
    override fun createPartition(bean: IPartitionBean): BasePartition<*> {
        return PayOrTransferSuccessPartFactory.createPartition(context, bean)
    }
}
