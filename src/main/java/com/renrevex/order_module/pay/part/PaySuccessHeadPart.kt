/*
 * Partition that shows a pay success header, creating a PaySuccessHeadView holder for its
 * PaySuccessHeadBean slot.
 */
package com.renrevex.order_module.pay.part

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.order_module.pay.bean.PaySuccessHeadBean
import com.renrevex.order_module.pay.widget.PaySuccessHeadView
import com.renrevex.partition_library.BasePartition

/**
 * component: 成功头部
 */
class PaySuccessHeadPart(context: Context) :
    BasePartition<PaySuccessHeadBean>(context) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A new header view is built in code with the partition's context, not inflated into
        // viewGroup.
        return HeaderViewHolder(PaySuccessHeadView(context))
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var view: PaySuccessHeadView
        init {
            // The cast holds because onCreateViewHolder passes only a PaySuccessHeadView; any
            // other view here throws ClassCastException.
            view = itemView as PaySuccessHeadView
        }
    }


}
