/*
 * Turns a partition bean into the view part that shows it, choosing by the bean's partitionType: a
 * goods list, a goods grid, or an empty placeholder for any other type. Both goods parts open the
 * goods detail screen when an item is clicked.
 */
package com.renrevex.search_module.list.part

import android.content.Context
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.part.empty.MMHEmptyPart
import com.renrevex.mmh_ui_module.part.goods.IGoodsCallback
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsGridPart
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsListPart
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.search_module.list.callback.ISearchListCallback

object SearchListPartFactory {

    /**
     * Returns null only for a null bean; every non-null bean yields a part, so an unknown type
     * still gets the empty placeholder.
     */
    fun createPartition(context: Context, bean: IPartitionBean?, callback: ISearchListCallback): BasePartition<*>?{
        if(bean == null){
            return null
        }
        bean.partitionType.apply {
            return  if(this == SearchListPartType.TYPE_LIST_GOODS){
                MMHGoodsListPart(context, object : IGoodsCallback {
                    override fun click(data: MMHGoodsBean?, position: Int) {
                        // Passes 0L as the id when no id is available from the clicked data.
                        AppJumpUtil.jumpGoodsDetail(context, data?.id ?: 0L)
                    }
                })
            }else if(this == SearchListPartType.TYPE_GRID_GOODS){
                MMHGoodsGridPart(context, object : IGoodsCallback {
                    override fun click(data: MMHGoodsBean?, position: Int) {
                        AppJumpUtil.jumpGoodsDetail(context, data?.id ?: 0L)
                    }
                }).apply {
                    // Only the grid part gets a top margin.
                    setHasTopMargin(true)
                }
            }else{
                MMHEmptyPart(context)
            }
        }
    }
}
