/*
 * Binds each EarnDataBean to an IncomeOrderItemView that is built in code rather than inflated, so
 * every row uses the same single view type.
 */
package com.renrevex.person_module.earn.item

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.person_module.common.IncomeOrderItemView
import com.renrevex.person_module.earn.bean.EarnDataBean
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class EarnItemAdapter(context: Context) : BaseRecyclerAdapter<EarnDataBean>(context) {

    private val context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(IncomeOrderItemView(this.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.item.initData(getItem(position))
            holder.item.setOnClickListener {

            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This cast holds because onCreateViewHolder only ever creates IncomeOrderItemView rows.
         */
        var item = itemView as IncomeOrderItemView
    }
}
