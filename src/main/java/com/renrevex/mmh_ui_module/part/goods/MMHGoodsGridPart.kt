/*
 * Lays out goods in two columns, optionally led by one full-width header row. addItems sizes
 * itemList from the header flag and the goods list. getItemViewTypeBean and getSpanSize then treat
 * row 0 as the header when the flag is on. onBindViewHolder shifts past that row, sets margins by
 * column and forwards clicks to the callback.
 */
package com.renrevex.mmh_ui_module.part.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.goods.grid.MMHGoodsGridView2
import com.renrevex.mmh_ui_module.goods.grid.MMHGoodsHeaderView
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean
import com.renrevex.uikit_library.util.MMHDisplayHelper

class MMHGoodsGridPart(context: Context, private val callback: IGoodsCallback?) :
        BasePartition<MMHGoodsPartBean>(context) {
    /**
     * Sizes are in pixels: 12dp at the outer edges and above the first row, 4dp between the
     * columns, and 8dp below non-final rows.
     */
    private val outMargin = MMHDisplayHelper.dip2px(12)
    private val inMargin = MMHDisplayHelper.dip2px(4)
    private val bottomMargin = MMHDisplayHelper.dip2px(8)
    private val topMargin = outMargin
    private var hasTopMargin = false
    private var header = false //默认没有头部

    /**
     * Set this before addItems and binding, because it adds an itemList entry and shifts every
     * goods index down by one.
     */
    fun setHasHeader(header: Boolean) {
        this.header = header
    }

    fun setHasTopMargin(hasTopMargin: Boolean) {
        this.hasTopMargin = hasTopMargin
    }

    override fun getSpanSize(position: Int): Int {
        // Two cells of 2 * 630 fill the width that the header takes alone.
        return if (header && position == 0) {
            4 * 630
        } else {
            2 * 630
        }
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val bean = ItemViewTypeBean()
        if (header && position == 0) {
            bean.itemViewType = MMHPartType.TYPE_RECOMMEND_HEAD
        } else {
            bean.itemViewType = partitionType
        }
        return bean
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            MMHPartType.TYPE_RECOMMEND_HEAD -> HeaderViewHolder(MMHGoodsHeaderView(context))
            else -> ViewHolder(MMHGoodsGridView2(context))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            var realPosition = position
            if (header) {
                // With a header, position 1 maps to goods index 0.
                realPosition -= 1
            }
            val goodsListSize = data.data?.size ?: 0
            setMargin(viewHolder, goodsListSize, realPosition)
            viewHolder.view.initData(getGoodsData(realPosition))
            viewHolder.view.setOnClickListener {
                // The goods is looked up again at click time, so it is null if the index has
                // passed the list's end.
                callback?.click(getGoodsData(realPosition), realPosition)
            }
        }
    }

    private fun getGoodsData(position: Int): MMHGoodsBean? {
        // A null list, or an index at or past its size, yields null instead of throwing.
        return if ((data.data?.size?:0)>position) data.data?.get(position) else null
    }

    private fun setMargin(viewHolder: ViewHolder, goodsListSize: Int, realPosition: Int) {

        viewHolder.view.getMarginView()?.let {
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams

            // Even indices are the left column, with 12dp outside and 4dp toward the middle; odd
            // indices mirror this.
            if (realPosition % 2 == 0) {
                layoutParams.leftMargin = outMargin
                layoutParams.rightMargin = inMargin
            } else {
                layoutParams.leftMargin = inMargin
                layoutParams.rightMargin = outMargin
            }
            //设置上下margin
            if (hasTopMargin && realPosition < 2) {
                layoutParams.topMargin = topMargin
            } else {
                layoutParams.topMargin = 0
            }

            // The last row gets no bottom gap. With 6 goods, indices 0–3 get 8dp and 4–5
            // get 0.
            if (realPosition < (goodsListSize - 1) / 2 * 2) {
                // With 5 goods, (5 - 1) / 2 * 2 = 4, so indices 0–3 get 8dp and the lone index 4
                // gets 0.
                layoutParams.bottomMargin = bottomMargin
            } else {
                layoutParams.bottomMargin = 0
            }
            it.layoutParams = layoutParams
        }
    }

    override fun addItems() {
        if (header) {
            // One entry is added for the header and one per goods, each holding this part's
            // position. A null bean or list adds only the header entry.
            itemList.add(position)
        }
        data?.data?.forEach {
            itemList.add(position)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: MMHGoodsHeaderView = itemView as MMHGoodsHeaderView
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: MMHGoodsGridView2 = itemView as MMHGoodsGridView2
    }
}
