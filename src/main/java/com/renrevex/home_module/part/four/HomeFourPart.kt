/*
 * Shows one home-page block as a row of four cropped images followed by a spacer line, inside a
 * grid-based partition list. addItems fills itemList with five entries. getItemViewTypeBean,
 * getSpanSize and onCreateViewHolder all treat the last index as the line and every earlier index
 * as an image. Binding loads each image from the config bean for its position and makes a click
 * open that bean's target. The line takes its height from the block's spaceNum.
 */
package com.renrevex.home_module.part.four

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

class HomeFourPart(
    context: Context, private val callback: IHomeCallback
) :
    BasePartition<HomeConfigBean>(context) {

    /**
     * Image height keeps a 125:375 ratio to the screen width, so a 1080 px wide screen gives 1080
     * * 125 / 375 = 360 px. It is computed once when the part is built and shared by every image
     * view and image load.
     */
    private var height = (MMHDisplayHelper.getScreenWidth() * 125 / 375f).toInt()

    // The trailing line spans the whole row; each image takes a quarter of it
    override fun getSpanSize(position: Int): Int {
        // Only the last index is the line, so this depends on addItems having filled itemList. The
        // spans are 630 * 4 = 2520, so the four images fill exactly one full-width row.
        return if (position == itemList.size - 1) {
            2520
        } else {
            630
        }
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val itemViewTypeBean = ItemViewTypeBean()
        // Uses the same last-index test as getSpanSize, so span and view type always agree. Every
        // other entry uses this part's own partitionType.
        if (position == itemList.size - 1) {
            itemViewTypeBean.itemViewType = MMHPartType.TYPE_LINE
        } else itemViewTypeBean.itemViewType = partitionType
        return itemViewTypeBean
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MMHPartType.TYPE_LINE) {
            return MMHLineViewHolder(View(context))
        }
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Width fills the grid cell, while height is the fixed ratio height rather than anything
        // taken from the image.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return ViewHolder(imageView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            val homeConfigBean = getData().getBean(position)
            // When the bean for a position is null, no image is loaded and no click listener is
            // set.
            if (homeConfigBean != null) {
                // Requested image size is a quarter of the screen width, paired with the ratio
                // height. A 1080 px screen gives 270 x 360.
                val width = MMHDisplayHelper.getScreenWidth() / 4
                ImageCacheManager.showImage(
                    context,
                    homeConfigBean.imageSrc,
                    width, height,
                    viewHolder.view,
                    *intArrayOf()
                )
                viewHolder.view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ViewFindUtil.jump(
                            this@HomeFourPart.context,
                            HomeDataUtil.getViewFindBean(homeConfigBean)
                        )
                    }

                })
            }
        }
        if (viewHolder is MMHLineViewHolder && getData() != null) {
            viewHolder.setHeight(getData().spaceNum)
        }
    }

    override fun addItems() {
        // Five entries: indexes 0 to 3 become the images and index 4 the trailing line.
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder builds this holder only around an ImageView.
         */
        var view = (itemView as ImageView)
    }
}
