/*
 * Adapts the income order list to three row layouts chosen by order type. For online order types,
 * position 0 is a filter header that reports tab clicks through clickTab. Every other row is a
 * performance row, or a TB row when orderType is 4. Rows are built in onCreateViewHolder and
 * filled with their bean in onBindViewHolder.
 */
package com.renrevex.order_module.income.order.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.widget.tab.OnlyClickTabBean
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemDataBean
import com.renrevex.order_module.income.order.item.view.FilterView
import com.renrevex.order_module.income.order.item.view.PerformanceOrderItemView
import com.renrevex.order_module.income.order.item.view.TbOrderItemView
import com.renrevex.order_module.income.order.utils.IncomeOrderDataUtil
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

/**
 * clickTab is only handed to the filter header, so it fires only for online order types.
 */
class IncomeOrderItemAdapter(private val context: Context, private val orderType: Int, private val clickTab: (Int, OnlyClickTabBean) -> Unit) : BaseRecyclerAdapter<IncomeOrderItemDataBean>(context) {

    private val VIEWTYPE_HEAD_FILLTER = 1
    private val VIEWTYPE_NORMAL = 2
    private val VIEWTYPE_TB = 3

    class FliterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView as FilterView
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView as PerformanceOrderItemView
    }

    class TbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView as TbOrderItemView
    }

    /**
     * The view type comes from getItemViewType. Any value other than header or TB falls through to
     * the performance row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEWTYPE_HEAD_FILLTER) {
            val filterView = FilterView(context)
            filterView.setListener(clickTab)
            FliterViewHolder(filterView)
        } else {
            if (viewType == VIEWTYPE_TB) {
                TbViewHolder(TbOrderItemView(context))
            } else {
                ItemViewHolder(PerformanceOrderItemView(context))
            }
        }
    }

    /**
     * The filter header is not bound here. Its listener is set once in onCreateViewHolder, and
     * getItem(0) is never read for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.item.initData(getItem(position))
        } else {
            if (holder is TbViewHolder) {
                holder.item.initData(getItem(position))
            }
        }
    }

    override fun getItemCount(): Int {
        // A null backing list counts as zero rows.
        return list?.size ?: 0
    }

    /**
     * Example: for an online type, position 0 gives the header and position 1 gives a normal row.
     * For orderType 4, every position, including 0, gives a TB row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (IncomeOrderDataUtil.isOrderOnline(orderType)) {
            if (position == 0) VIEWTYPE_HEAD_FILLTER else VIEWTYPE_NORMAL
        } else {
            if (orderType == 4) {
                VIEWTYPE_TB
            } else {
                VIEWTYPE_NORMAL
            }
        }
    }
}
