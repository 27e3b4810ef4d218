/*
 * Binds MemberDataBean items held by BaseRecyclerAdapter to MemberListItemView rows, using one
 * view type for all positions.
 */
package com.renrevex.income_module.member.list

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.income_module.member.list.bean.MemberDataBean
import com.renrevex.income_module.member.list.view.MemberListItemView
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class MemberListAdapter(private val context: Context) : BaseRecyclerAdapter<MemberDataBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder wraps a new MemberListItemView built from the adapter's context, which
        // ItemViewHolder's cast depends on.
        return ItemViewHolder(MemberListItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = holder.item
            // A recycled holder is re-bound by passing the item at this position to the row's
            // initData.
            item.initData(getItem(position) as MemberDataBean)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: MemberListItemView
        init {
            item = itemView as MemberListItemView
        }
    }
}
