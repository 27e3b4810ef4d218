/*
 * Feeds a horizontal RecyclerView with one MMHGoodsHorizontalItemView per goods bean. setData
 * copies the given list into an adapter-owned ArrayList, stores the click listener and redraws
 * every cell with notifyDataSetChanged. onBindViewHolder then fills each cell, pads it by its
 * position and reports clicks to the listener as positions.
 */
package com.renrevex.mmh_ui_module.goods.horizontal

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper

class MMHGoodsHorizontalAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the first setData call, and after that the same list is reused, so
     * getItemCount reports 0 before any data arrives.
     */
    private var data: ArrayList<MMHGoodsBean>? = null
    private var listener: MMHGoodsHorizontalView.Listener? = null
    private val dp12 = MMHDisplayHelper.dip2px(12)
    private val dp16 = MMHDisplayHelper.dip2px(16)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(MMHGoodsHorizontalItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = data ?: return
        if (list.isEmpty()) return
        if (holder is RecyclerViewHolder) {
            holder.item.initData(data?.get(position))
            // With 3 items, position 2 gets dp12 on the left and right and dp16 at the bottom,
            // while positions 0 and 1 get dp12 on the left and bottom only. The gaps between cells
            // therefore come from left padding alone.
            if (position == (data?.size ?: 0) - 1) {
                holder.item.setPadding(dp12, 0, dp12, dp16)
            } else {
                holder.item.setPadding(dp12, 0, 0, dp12)
            }
            holder.item.setOnClickListener {
                listener?.itemClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    fun setData(list: List<MMHGoodsBean>?, listener: MMHGoodsHorizontalView.Listener?) {
        // Copying into the adapter's own list means later changes to the caller's list have no
        // effect until the next setData, and a null list leaves the adapter empty.
        var data = this.data
        if (data == null) {
            data = ArrayList()
            this.data = data
        } else {
            data.clear()
        }
        list?.let {
            this.data?.addAll(it)
        }
        this.listener = listener
        notifyDataSetChanged()
    }

    class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: MMHGoodsHorizontalItemView = itemView as MMHGoodsHorizontalItemView
    }
}
