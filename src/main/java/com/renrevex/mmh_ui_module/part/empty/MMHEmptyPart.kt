/*
 * Partition that supplies a blank row: it returns a default ItemViewTypeBean, creates a bare View
 * and binds nothing to it.
 */
package com.renrevex.mmh_ui_module.part.empty

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean

class MMHEmptyPart(context: Context) : BasePartition<MMHEmptyBean>(context) {


    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        return ItemViewTypeBean()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // A plain View with no content that onBindViewHolder leaves untouched.
        return ViewHolder(View(context))
    }

    override fun getSpanSize(position: Int): Int {
        // This is the same span as the grid part's header and twice that of a grid cell (2 * 630).
        return 4 * 630
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun addItems() {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
