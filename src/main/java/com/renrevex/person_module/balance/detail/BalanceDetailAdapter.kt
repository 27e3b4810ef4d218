/*
 * Renders each IncomeOrderItemBean from the base adapter's items in a newly created
 * IncomeOrderItemView. The activity supplies and replaces the data through updateItems.
 */
package com.renrevex.person_module.balance.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.person_module.common.IncomeOrderItemView
import com.renrevex.person_module.common.bean.IncomeOrderItemBean
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class BalanceDetailAdapter(private val context: Context) :
    BaseRecyclerAdapter<IncomeOrderItemBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(IncomeOrderItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Binds the item at this position from the base adapter's current data.
            holder.item.initData(getItem(position))
            holder.item.setOnClickListener {
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only creates IncomeOrderItemView instances.
         */
        var item: IncomeOrderItemView = itemView as IncomeOrderItemView
    }

}
