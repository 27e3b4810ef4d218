/*
 * Renders a home section as two side-by-side image tiles followed by one full-width spacer line.
 * addItems creates three rows; the last row becomes the spacer and the first two become half-width
 * image tiles. Tapping a tile opens its link through HomeDataUtil and ViewFindUtil.
 */
package com.renrevex.home_module.part.two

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

class HomeTwoPart(context: Context, private val callback: IHomeCallback) :
    BasePartition<HomeConfigBean>(context) {
    /**
     * Tile height scales with screen width at 100/375. For example, a 375px-wide screen gives 100
     * and a 750px screen gives 200.
     */
    private var height = (MMHDisplayHelper.getScreenWidth() * 100 / 375f).toInt()
    /**
     * Spans are out of the 2520 set on HomeFragment's GridLayoutManager. The last row takes the
     * whole width, and the others take 1260 each, so two of them fill one row.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == itemList.size - 1) {
            2520
        } else {
            1260
        }
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val typeBean = ItemViewTypeBean()
        // The last row gets TYPE_LINE so onCreateViewHolder builds a spacer for it instead of an
        // ImageView.
        if (position == itemList.size - 1) {
            typeBean.itemViewType = MMHPartType.TYPE_LINE
        } else {
            typeBean.itemViewType = partitionType
        }
        return typeBean
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MMHPartType.TYPE_LINE) {
            MMHLineViewHolder(View(context))
        } else {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            ViewHolder(imageView)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // When getBean returns null for a row, no image is loaded and no click listener is
            // set.
            val homeConfigBean = data.getBean(position)
            homeConfigBean?.let { bean ->
                ImageCacheManager.showImage(context, bean.imageSrc, MMHDisplayHelper.getScreenWidth() / 2, height, viewHolder.view)
                viewHolder.view.setOnClickListener {
                    ViewFindUtil.jump(context, HomeDataUtil.getViewFindBean(bean))
                }
            }
        }
        if (viewHolder is MMHLineViewHolder) {
            data?.let {
                // The spacer height comes from the section's spaceNum.
                viewHolder.setHeight(it.spaceNum)
            }
        }
    }

    /**
     * Three entries: rows 0 and 1 become image tiles and row 2 becomes the spacer line.
     */
    override fun addItems() {
        itemList.add(position)
        itemList.add(position)
        itemList.add(position)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: ImageView = itemView as ImageView
    }
}
