/*
 * Maps a partition bean's partitionType to a new partition instance for the home page, and passes
 * the context and host callback to each home part. Recommended-goods lists get a grid whose item
 * clicks open goods detail. Any unmatched type yields an empty part, so only a null bean produces
 * null.
 */
package com.renrevex.home_module.part

import android.content.Context
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.home_module.part.ad.HomeAdPart
import com.renrevex.home_module.part.banner.HomeBannerPart
import com.renrevex.home_module.part.four.HomeFourPart
import com.renrevex.home_module.part.goods.horizontal.HomeGoodsHorizontalPart
import com.renrevex.home_module.part.icon.HomeIconPart
import com.renrevex.home_module.part.text.HomeTextPart
import com.renrevex.home_module.part.three.HomeThreePart
import com.renrevex.home_module.part.three.compose.HomeThreeComposePart
import com.renrevex.home_module.part.two.HomeTwoPart
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.empty.MMHEmptyPart
import com.renrevex.mmh_ui_module.part.goods.IGoodsCallback
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsGridPart
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.IPartitionBean

object HomePartFactory {

    fun createPartition(context: Context, bean: IPartitionBean?, callback: IHomeCallback): BasePartition<*>? {
        // A null bean is the only case that returns null, so callers must handle it.
        if (bean == null) return null

        // Branches are checked top to bottom by equality, so if two type constants ever shared a
        // number, the earlier branch would win.
        when (bean.partitionType) {
            HomePartType.TYPE_BANNER -> return HomeBannerPart(context, callback)
            HomePartType.TYPE_ICON -> return HomeIconPart(context, callback)
            HomePartType.TYPE_TWO -> return HomeTwoPart(context, callback)
            HomePartType.TYPE_THREE -> return HomeThreePart(context, callback)
            HomePartType.TYPE_THREE_COMPOSE -> return HomeThreeComposePart(context, callback)
            HomePartType.TYPE_FOUR -> return HomeFourPart(context, callback)
            HomePartType.TYPE_AD -> return HomeAdPart(context, callback)
            HomePartType.TYPE_TEXT -> return HomeTextPart(context, callback)
            HomePartType.TYPE_HORIZONTAL_GOODS -> return HomeGoodsHorizontalPart(context, callback)
            // This grid takes no IHomeCallback; its item clicks are handled right here.
            MMHPartType.TYPE_RECOMMEND_LIST -> return MMHGoodsGridPart(context, object : IGoodsCallback {
                override fun click(data: MMHGoodsBean?, position: Int) {
                    // A null bean or a null id opens the detail page with id 0L.
                    AppJumpUtil.jumpGoodsDetail(context,data?.id?:0L)
                }

            })
            else -> return MMHEmptyPart(context)
        }
    }
}
