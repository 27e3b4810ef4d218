/*
 * Shows goods as a single column of small views, with one itemList entry per goods. Each row binds
 * the goods at its adapter position and reports clicks with that same index.
 */
package com.renrevex.mmh_ui_module.part.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.mmh_ui_module.goods.small.MMHGoodsSmallView2
import com.renrevex.partition_library.BasePartition

class MMHGoodsListPart(context: Context, private val callback: IGoodsCallback?) : BasePartition<MMHGoodsPartBean>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return ViewHolder(MMHGoodsSmallView2(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // The position is used directly as the goods index. A null list yields null, and an
            // index outside the list throws IndexOutOfBoundsException.
            viewHolder.view.initData(data.data?.get(position))
            viewHolder.view.setOnClickListener {
                callback?.click(data.data?.get(position), position)
            }
        }
    }

    override fun addItems() {
        data?.data?.forEach {
            itemList.add(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: MMHGoodsSmallView2 = itemView as MMHGoodsSmallView2
    }
}
