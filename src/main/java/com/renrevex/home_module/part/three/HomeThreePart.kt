/*
 * Shows three image tiles side by side in one grid row, then a full-width spacer line, as one
 * partition of a RecyclerView list. addItems registers four rows, and getSpanSize gives each of
 * the first three a third of the span that the last row takes. getItemViewTypeBean marks that last
 * row as the line. onCreateViewHolder and onBindViewHolder then build and fill an ImageView for
 * each tile, or size the line from the data's spaceNum.
 */
package com.renrevex.home_module.part.three

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.home_module.bean.HomeConfigBean
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.home_module.utils.HomeDataUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.line.MMHLineViewHolder
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean
import com.renrevex.uikit_library.util.MMHDisplayHelper

/**
 * 描述:首页列表三等分部件
 */
class HomeThreePart : BasePartition<HomeConfigBean> {
    private val callback: IHomeCallback
    /**
     * Tile height is 150/375 of the screen width, taken once at construction; on a 1080 px screen
     * that is 1080 * 150 / 375 = 432.
     */
    private var height = (MMHDisplayHelper.getScreenWidth() * 150 / 375.0f).toInt()

    constructor(context: Context, callback: IHomeCallback) : super(context) {
        this.callback = callback
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: ImageView = itemView as ImageView
    }

    override fun addItems() {
        // Three tiles plus one spacer row, which is the line because it comes last.
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
    }

    override fun getSpanSize(position: Int): Int {
        // 840 is a third of 2520, so the three tiles together span what the spacer row spans
        // alone.
        return if (position == itemList.size - 1) {
            2520
        } else {
            840
        }
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val viewTypeBean = ItemViewTypeBean()
        // Only the final row is the line type; the three tiles share this partition's own type.
        if (position == itemList.size - 1) {
            viewTypeBean.itemViewType = MMHPartType.TYPE_LINE
        } else {
            viewTypeBean.itemViewType = partitionType
        }
        return viewTypeBean
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == MMHPartType.TYPE_LINE) {
            MMHLineViewHolder(View(context))
        } else {
            val title = ImageView(context)
            title.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each tile fills its cell's width at a fixed height, and CENTER_CROP crops the image
            // to that box.
            title.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
            ViewHolder(title)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // The bean is looked up by the row's position, so each tile shows its own bean; a null
            // bean leaves the tile empty and unclickable.
            val homeConfigBean = data.getBean(position)
            homeConfigBean?.run {
                // The image is requested at a third of the screen width, matching the tile's share
                // of the row.
                ImageCacheManager.showImage(
                    context,
                    imageSrc,
                    MMHDisplayHelper.getScreenWidth() / 3,
                    height,
                    viewHolder.view
                )
                // A click turns the tile's bean into a jump target for ViewFindUtil.
                viewHolder.view.setOnClickListener {
                    ViewFindUtil.jump(
                        context, HomeDataUtil.getViewFindBean(homeConfigBean)
                    )
                }
            }
        }
        if (viewHolder is MMHLineViewHolder) {
            // The spacer height comes from spaceNum; with no data the line is left as created.
            if (data == null) return
            viewHolder.setHeight(data.spaceNum)
        }
    }
}
