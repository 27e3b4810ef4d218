/*
 * RecyclerView adapter for staff income rows, with three view types chosen per item. Each item is
 * shown as a clickable header, an expanded detail row built from IncomeItemView, or a collapsed
 * placeholder. The item's head and expand flags decide which one, so flipping expand and rebinding
 * switches a row between detail and placeholder. setListener supplies the callbacks that headers
 * and detail rows use.
 */
package com.renrevex.income_module.staff

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.income_module.base.view.IncomeItemView
import com.renrevex.income_module.staff.bean.IncomeStaffDataBean
import com.renrevex.income_module.staff.view.IncomeStaffHeadView
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class IncomeStaffAdapter(private val context: Context) : BaseRecyclerAdapter<IncomeStaffDataBean>(context) {

    var STAFF_HEAD = 0
        private set
    val STAFF_ITEM = 1
    val STAFF_EMPTY = 2
    /**
     * Binding a detail row before setListener has run throws UninitializedPropertyAccessException.
     * A header reads clickHead only when it is tapped.
     */
    private lateinit var jumpMember: () -> Unit
    private lateinit var jumpIncomeOrder: (position: Int) -> Unit
    private lateinit var clickHead: (position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == STAFF_HEAD) {
            HeadViewHolder(IncomeStaffHeadView(context))
        } else if (viewType == STAFF_ITEM) {
            val itemView = IncomeItemView(context)
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.setStyle(IncomeItemView.TYPE_INCOME_STAFF)
            ItemViewHolder(itemView)
        } else {
            val itemView = View(context)
            // A placeholder starts zero pixels high, so collapsed items take no space.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            EmptyViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            holder.item.initData(getItem(position), position)
            // The click reports the position this header was bound at.
            holder.item.setOnClickListener {
                clickHead(position)
            }
        }
        if (holder is ItemViewHolder) {
            holder.item.setListener(jumpMember, jumpIncomeOrder)
            holder.item.initData(getItem(position).performanceTransform)
        }
        if (holder is EmptyViewHolder) {
            val layoutParams = holder.item.layoutParams as ViewGroup.LayoutParams
            // Only a placeholder in the last position gets a height of 1 px. For example, with 10
            // items only position 9 is set to 1 and every other placeholder to 0. Checking the
            // height first skips requestLayout when a recycled view already has the right height.
            if (position == itemCount - 1) {
                if (layoutParams.height != 1) {
                    layoutParams.height = 1
                    holder.item.requestLayout()
                }
            } else {
                if (layoutParams.height != 0) {
                    layoutParams.height = 0
                    holder.item.requestLayout()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Head takes precedence over expand, so an item flagged as both is drawn as a header.
        return if (item.head) STAFF_HEAD else if (item.expand) STAFF_ITEM else STAFF_EMPTY
    }

    fun setListener(jumpMember: () -> Unit, jumpIncomeOrder: (position: Int) -> Unit, clickHead: (position: Int) -> Unit) {
        this.jumpMember = jumpMember
        this.jumpIncomeOrder = jumpIncomeOrder
        this.clickHead = clickHead
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView as IncomeStaffHeadView
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView as IncomeItemView
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item = itemView
    }
}
