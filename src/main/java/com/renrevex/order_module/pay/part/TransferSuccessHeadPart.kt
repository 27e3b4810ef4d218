/*
 * Partition that shows the transfer success header, typed on PaySuccessHeadBean like the pay
 * success header.
 */
package com.renrevex.order_module.pay.part

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.order_module.pay.bean.PaySuccessHeadBean
import com.renrevex.order_module.pay.widget.TransferSuccessHeadView
import com.renrevex.partition_library.BasePartition

/**
 * component: 成功头部
 */
class TransferSuccessHeadPart(context: Context) :
    BasePartition<PaySuccessHeadBean>(context) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A new TransferSuccessHeadView is built with the partition's context rather than inflated
        // into viewGroup.
        return HeaderViewHolder(TransferSuccessHeadView(context))
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var view: TransferSuccessHeadView
        init {
            // Another view type here would throw ClassCastException; onCreateViewHolder only
            // supplies TransferSuccessHeadView.
            view = itemView as TransferSuccessHeadView
        }
    }


}
