/*
 * Shows a full-width divider row between page partitions. The constructor replaces the item view's
 * layout params with a 10dp-high default. Callers may then change the height, given in dp, or the
 * background color.
 */
package com.renrevex.mmh_ui_module.part.line

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.uikit_library.util.MMHDisplayHelper

/**
 * MMH 页面分区 分割线 ViewHolder
 */
class MMHLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val defaultHeight = MMHDisplayHelper.dip2px(10)

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this.defaultHeight
        )
    }

    fun setHeight(height: Int = 10) {
        itemView.layoutParams.height = MMHDisplayHelper.dip2px(height)
    }

    /**
     * The default 0 is a fully transparent ARGB color.
     */
    fun setColor(color: Int = 0) {
        itemView.setBackgroundColor(color)
    }
}
