/*
 * Renders a config's relList as an auto-turning image banner row followed by a spacer row. Each
 * banner holder gets a fresh TurnBanner, which is configured, handed to the host through
 * IHomeCallback, and kept in banners for onDestroy. On bind, auto-turn and dots are switched by
 * page count before the data and indicator are set. The last row's spacer height comes from
 * spaceNum.
 */
package com.renrevex.home_module.part.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.banner_library.TurnBanner
import com.renrevex.banner_library.holder.DefaultImageHolderView
import com.renrevex.banner_library.holder.Holder
import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.home_module.R
import com.renrevex.home_module.bean.HomeConfigBean
import com.renrevex.home_module.bean.HomeConfigListBean
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.home_module.utils.HomeDataUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.line.MMHLineViewHolder
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean
import com.renrevex.uikit_library.util.MMHDisplayHelper

class HomeBannerPart(context: Context, private val callback: IHomeCallback) : BasePartition<HomeConfigBean>(context) {

    private var height = 0
    /**
     * The banner of the most recently created banner holder. Each holder gets its own banner,
     * and onDestroy releases every one of them.
     */
    var banner: TurnBanner<HomeConfigListBean>? = null
    /**
     * Grows by one on each banner holder creation and is never trimmed here.
     */
    private val banners = ArrayList<TurnBanner<HomeConfigListBean>>()
    val pointArr = intArrayOf(R.drawable.home_banner_dot_unselect, R.drawable.home_banner_dot_select)
    /**
     * 8 dp is converted to px once and used for both spacing arguments of setPageIndicator.
     */
    val pointSpace = MMHDisplayHelper.dip2px(8)

    init {
        //按375宽的设计稿等比计算高度
        val screenWidth = MMHDisplayHelper.getScreenWidth()
        // For a 1080 px screen: 1080*200 = 216000, and 216000 / 375f = 576.0, so 576 px, twice the
        // ad row's ratio.
        height = (screenWidth * 200 / 375f).toInt()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == MMHPartType.TYPE_LINE) {
            return MMHLineViewHolder(View(context))
        } else {

            banner = TurnBanner(context)
            banners.add(banner!!)

            // These calls run on every holder creation, so each new banner gets its pages and
            // auto-turn.
            banner?.setPages(getImageViewHolder())
                    ?.setPointViewVisible(true)
                    ?.startAutoTurn(3000)

            // The host receives the banner before its layout params are set.
            callback.setBannerView(banner!!)

            banner?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

            return ViewHolder(banner!!)
        }
    }

    /**
     * Builds the page holder for a banner. Each page loads its bean's imageSrc at screen width by
     * banner height, and a page click jumps through ViewFindUtil using that bean's view-find data.
     */
    private fun getImageViewHolder(): Holder<HomeConfigListBean> {

        val view = DefaultImageHolderView<HomeConfigListBean>()

        view.setImageShowListener(object : DefaultImageHolderView.ImageShowListener<HomeConfigListBean> {
            override fun showImage(imageView: ImageView, data: HomeConfigListBean) {
                ImageCacheManager.showImage(context, data.imageSrc, MMHDisplayHelper.getScreenWidth(), height, imageView)
            }
        })

        view.setClickListener { view, i, bean ->
            ViewFindUtil.jump(context, HomeDataUtil.getViewFindBean(bean))
        }

        return view
    }

    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val typeBean = ItemViewTypeBean()

        // As in the ad part, only the last of the two rows from addItems is the spacer.
        if (position == itemList.size - 1) {
            typeBean.itemViewType = MMHPartType.TYPE_LINE
        } else {
            typeBean.itemViewType = this.partitionType
        }

        return typeBean
    }

    override fun addItems() {
        itemList.add(position)
        itemList.add(position)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is ViewHolder) {
            // A null relList counts as zero pages in both checks below.
            val dataList: List<HomeConfigListBean>? = getData().relList

            // Zero or one page: for example, a single-image config that started turning at
            // creation is stopped here and its dots are hidden.
            if (viewHolder.view.isTurning && (dataList?.size ?: 0) <= 1) {
                viewHolder.view.stopAutoTurn()
                viewHolder.view.setPointViewVisible(false)
            }

            // Two or more pages restart turning if it was stopped, as on a rebind after relList
            // grows from 1 to 3. Here startAutoTurn is called without the 3000 ms argument used at
            // creation.
            if (!viewHolder.view.isTurning && (dataList?.size ?: 0) > 1) {
                viewHolder.view.startAutoTurn()
                viewHolder.view.setPointViewVisible(true)
            }

            // Data is set on every bind, after the turning state is settled.
            viewHolder.view.setData(dataList)
            viewHolder.view.setPageIndicator(pointArr, pointSpace, pointSpace)
        }

        if (viewHolder is MMHLineViewHolder) {
            // The spacer height comes from spaceNum.
            viewHolder.setHeight(getData().spaceNum)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because, at creation, only TurnBanner views are wrapped in this holder.
         */
        var view = itemView as TurnBanner<HomeConfigListBean>
    }

    /**
     * Every created banner is released. If no banner holder was ever created, nothing
     * happens.
     */
    override fun onDestroy() {
        banners.forEach { it.destroy() }
    }

}
