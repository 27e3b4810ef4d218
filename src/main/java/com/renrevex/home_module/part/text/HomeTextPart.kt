/*
 * Shows one full-width banner image from the home config data, followed by a spacer line, as one
 * partition of a RecyclerView list. addItems registers two rows, and getItemViewTypeBean marks the
 * last row as the line type and the other as this partition's own type. onCreateViewHolder builds
 * an ImageView or a line view for each type. onBindViewHolder then loads the image and sets its
 * click jump, or sizes the line from the data's spaceNum.
 */
package com.renrevex.home_module.part.text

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
 * 描述:首页列表文案部件
 */
class HomeTextPart : BasePartition<HomeConfigBean> {
    private val callback: IHomeCallback
    /**
     * Image row height is 55/375 of the screen width, taken once at construction; a 1080 px wide
     * screen gives 1080 * 55 / 375 = 158.4, cut to 158.
     */
    private var height = (MMHDisplayHelper.getScreenWidth() * 55 / 375.0f).toInt()

    constructor(context: Context, callback: IHomeCallback) : super(context) {
        this.callback = callback
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder gives this holder a bare ImageView as its item
         * view.
         */
        var view: ImageView = itemView as ImageView
    }

    override fun addItems() {
        // Two rows: the first shows the image, and the second becomes the spacer line because it
        // is last.
        itemList.add(position)
        itemList.add(position)
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val viewTypeBean = ItemViewTypeBean()
        // Only the last row is a line, so adding rows in addItems changes which row becomes the
        // spacer.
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
            // Width fills the parent while height stays at the fixed scaled value, and CENTER_CROP
            // trims the image to fill that box.
            title.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
            ViewHolder(title)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // A null bean leaves the image unloaded and sets no click listener on this holder.
            val homeConfigBean = data.getBean(position)
            homeConfigBean?.run {
                // The image is requested at the full screen width and the row height, matching the
                // view's box.
                ImageCacheManager.showImage(
                    context,
                    imageSrc,
                    MMHDisplayHelper.getScreenWidth(),
                    height,
                    viewHolder.view
                )
                // A click builds a jump target from the same bean and hands it to ViewFindUtil.
                viewHolder.view.setOnClickListener {
                    ViewFindUtil.jump(
                        context, HomeDataUtil.getViewFindBean(homeConfigBean)
                    )
                }
            }
        }
        if (viewHolder is MMHLineViewHolder) {
            // The line's height comes from spaceNum; without data the line is left as created.
            if (data == null) return
            viewHolder.setHeight(data.spaceNum)
        }
    }
}
