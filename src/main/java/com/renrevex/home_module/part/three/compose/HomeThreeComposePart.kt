/*
 * Shows one row made of a tall image on the left and two shorter images stacked on the right, from
 * an inflated layout, followed by a full-width spacer line, as one partition of a RecyclerView
 * list. addItems registers two rows. The last row is marked as the line type and spans 2520, while
 * the compose row spans 1260, half of that. onBindViewHolder fills the three image slots from
 * beans 0, 1 and 2 through initImageViewData, or sets the line height from spaceNum.
 */
package com.renrevex.home_module.part.three.compose

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.home_module.R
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
 * 描述:首页列表三等分混合部件
 */
class HomeThreeComposePart : BasePartition<HomeConfigBean> {
    private val callback: IHomeCallback

    /**
     * 规格设置
     */
    private var heightLeft = (MMHDisplayHelper.getScreenWidth() * 200 / 375.0f).toInt()
    /**
     * Right images are half the left height, so the two stacked right images add up to the left
     * one: on a 1080 px screen that gives 576 on the left and 288 for each right image.
     */
    private var heightRight = (MMHDisplayHelper.getScreenWidth() * 100 / 375.0f).toInt()

    constructor(context: Context, callback: IHomeCallback) : super(context) {
        this.callback = callback
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var homeThreeComposeLeft: ImageView? = null
        var homeThreeComposeRightTop: ImageView? = null
        var homeThreeComposeRightBottom: ImageView? = null

        init {
            // Any id missing from the inflated layout leaves its field null, and initImageViewData
            // then skips that slot.
            homeThreeComposeLeft = itemView.findViewById(R.id.homeThreeComposeLeft)
            homeThreeComposeRightTop = itemView.findViewById(R.id.homeThreeComposeRightTop)
            homeThreeComposeRightBottom = itemView.findViewById(R.id.homeThreeComposeRightBottom)
        }
    }

    override fun addItems() {
        // One compose row and one spacer row; the last is the line.
        itemList.add(position)
        itemList.add(position)
    }

    override fun getSpanSize(position: Int): Int {
        return if (position == itemList.size - 1) {
            // The compose row takes 1260, half of the 2520 given to the final spacer row.
            2520
        } else {
            1260
        }
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val viewTypeBean = ItemViewTypeBean()
        // Only the final row is the line type; the compose row uses this partition's own type.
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
            // The view is inflated without a parent, so its layout params are set here: screen
            // width wide, with the height wrapping the content.
            val view = View.inflate(context, R.layout.home_three_compose, null)
            view.layoutParams = ViewGroup.LayoutParams(
                MMHDisplayHelper.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Bean indices are fixed at 0, 1 and 2 rather than taken from position, so the compose row
        // always shows the first three beans of the data.
        if (viewHolder is ViewHolder) {
            /**
             * 左半边
             */
            initImageViewData(viewHolder.homeThreeComposeLeft, 0, heightLeft)

            /**
             * 右半边
             */
            initImageViewData(viewHolder.homeThreeComposeRightTop, 1, heightRight)
            // The bottom-right slot shares the right-side height and takes the third bean.
            initImageViewData(viewHolder.homeThreeComposeRightBottom, 2, heightRight)
        }
        if (viewHolder is MMHLineViewHolder) {
            // The spacer height comes from spaceNum; with no data the line is left as created.
            if (data == null) return
            viewHolder.setHeight(data.spaceNum)
        }
    }

    private fun initImageViewData(view: ImageView?, position: Int, height: Int) {
        // A null slot is skipped, leaving that image unloaded and with no click.
        if (view == null) return
        // A null bean also leaves the slot untouched.
        val homeConfigBean = data.getBean(position)
        homeConfigBean?.run {
            // Every slot requests half the screen width together with its own height, 200/375 or
            // 100/375 of the width.
            ImageCacheManager.showImage(
                context,
                imageSrc,
                MMHDisplayHelper.getScreenWidth() / 2,
                height,
                view
            )
            // A click turns this slot's bean into a jump target for ViewFindUtil.
            view.setOnClickListener {
                ViewFindUtil.jump(
                    context, HomeDataUtil.getViewFindBean(homeConfigBean)
                )
            }
        }
    }
}
