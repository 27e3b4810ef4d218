/*
 * Shows one home-page block as a single icon view followed by a spacer line. addItems adds two
 * entries. getItemViewTypeBean maps the last one to the line type and the first one to this part's
 * type, which becomes a HomeIconNewView. Binding hands the whole block config and the callback to
 * that view, and sets the line height from spaceNum.
 */
package com.renrevex.home_module.part.icon

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.home_module.bean.HomeConfigBean
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.line.MMHLineViewHolder
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean

class HomeIconPart(context: Context, private val callback: IHomeCallback) :
    BasePartition<HomeConfigBean>(context) {
    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val itemViewTypeBean = ItemViewTypeBean()
        if (position == itemList.size - 1) {
            itemViewTypeBean.itemViewType = MMHPartType.TYPE_LINE
        } else itemViewTypeBean.itemViewType = partitionType
        return itemViewTypeBean
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MMHPartType.TYPE_LINE) {
            return MMHLineViewHolder(View(context))
        }
        return ViewHolder(HomeIconNewView(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // Passes the whole block config rather than a per-position bean, because this part has
            // only one content row and the view lays out its own icons.
            viewHolder.view.initData(getData(), callback)
        }
        if (viewHolder is MMHLineViewHolder && getData() != null) {
            viewHolder.setHeight(getData().spaceNum)
        }
    }

    override fun addItems() {
        // Two entries: index 0 is the icon view and index 1 the trailing line.
        itemList.add(position)
        itemList.add(position)
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder builds this holder only around a
         * HomeIconNewView.
         */
        var view = (itemView as HomeIconNewView)
    }
}
