/*
 * Renders an ad config as one full-width image row followed by a spacer row. addItems registers
 * two rows, and getItemViewTypeBean turns the last one into TYPE_LINE. onCreateViewHolder builds
 * either an image view of the computed height or a line holder. onBindViewHolder then either loads
 * the image and wires a click jump, or sets the spacer height from spaceNum.
 */
package com.renrevex.home_module.part.ad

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

class HomeAdPart(context: Context, private val callback: IHomeCallback) : BasePartition<HomeConfigBean>(context) {

    private var height: Int = 0

    init {
        //按375宽的设计稿等比计算高度
        val screenWidth = MMHDisplayHelper.getScreenWidth()
        // The Int product is taken before the float division: a 1080 px screen gives 1080*100 =
        // 108000, and 108000 / 375f = 288.0, so 288 px.
        height = (screenWidth * 100 / 375f).toInt()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {

        when (viewType) {
            MMHPartType.TYPE_LINE -> {
                return MMHLineViewHolder(View(context))
            }
            else -> {
                val view = ImageView(context)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

                return ViewHolder(view)
            }
        }
    }

    override fun addItems() {
        // Two rows: index 0 shows the image, and index 1, the last, becomes the spacer in
        // getItemViewTypeBean.
        itemList.add(position)
        itemList.add(position)
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val typeBean = ItemViewTypeBean()

        // Only the last row is the spacer; every other row uses this partition's type, which the
        // else branch of onCreateViewHolder turns into an image.
        if (position == itemList.size - 1) {
            typeBean.itemViewType = MMHPartType.TYPE_LINE
        } else {
            typeBean.itemViewType = this.partitionType
        }

        return typeBean
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is ViewHolder) {

            val data = getData().getBean(position)

            // With a null bean, nothing is loaded and no listener is set.
            data?.let {

                // The image is requested at screen width by row height, matching the view's layout
                // params.
                ImageCacheManager.showImage(context, it.imageSrc, MMHDisplayHelper.getScreenWidth(), height, viewHolder.view)
                viewHolder.view.setOnClickListener {
                    ViewFindUtil.jump(context, HomeDataUtil.getViewFindBean(data))
                }
            }
        }

        if (viewHolder is MMHLineViewHolder) {
            // The spacer height comes from the config's spaceNum.
            viewHolder.setHeight(getData().spaceNum)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view = itemView as ImageView
    }

}
