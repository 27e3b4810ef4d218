/*
 * Shows one home-page block as a horizontal strip of goods followed by a spacer line. addItems
 * gives two entries, and getItemViewTypeBean makes the last one the line. On each bind,
 * createOriginalData pulls the goods out of the block's relList and transformData turns them into
 * display beans. transformData caps the list at ten and appends a "more" entry when the cap is
 * reached. A click on a goods entry opens that item's detail page by position, while the "more"
 * entry opens a search list built from every goods item.
 */
package com.renrevex.home_module.part.goods.horizontal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.bean.goods.GoodsItemBean
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.home_module.R
import com.renrevex.home_module.bean.HomeConfigBean
import com.renrevex.home_module.bean.HomeConfigListBean
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.goods.horizontal.MMHGoodsHorizontalView
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.line.MMHLineViewHolder
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.ItemViewTypeBean

class HomeGoodsHorizontalPart(context: Context, private val callback: IHomeCallback) :
    BasePartition<HomeConfigBean>(context) {
    override fun getItemViewTypeBean(position: Int): ItemViewTypeBean {
        val itemViewTypeBean = ItemViewTypeBean()
        if (position == itemList.size - 1) {
            itemViewTypeBean.itemViewType = MMHPartType.TYPE_LINE
        } else itemViewTypeBean.itemViewType = partitionType
        return itemViewTypeBean
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MMHPartType.TYPE_LINE) {
            return MMHLineViewHolder(View(context))
        }
        val mmhGoodsHorizontalView = MMHGoodsHorizontalView(context)
        return ViewHolder(mmhGoodsHorizontalView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // Both lists are rebuilt on every bind. goodsList keeps every item, while goods holds
            // at most the first ten plus a "more" entry. So for indexes 0 to 9, an index in goods
            // points to the same item in goodsList.
            val goodsList = createOriginalData(getData().relList)
            val goods = transformData(goodsList)
            viewHolder.view.setListener(object : MMHGoodsHorizontalView.Listener {
                override fun itemClick(position: Int) {
                    // transformData returns null when there are no goods, and clicks then do
                    // nothing.
                    if (goods == null){
                        return
                    }
                    // A null or false more flag counts as a goods item. With 12 goods, positions 0
                    // to 9 open detail pages, and position 10, the "more" entry, opens the search
                    // list. With 7 goods there is no "more" entry, so position 6 opens a detail
                    // page.
                    if (position != goods.size - 1 || goods[position].getMore() != true) {
                        AppJumpUtil.jumpGoodsDetail(
                            this@HomeGoodsHorizontalPart.context,
                            goodsList[position].itemId
                        )
                    } else {
                        // Passes the full, uncapped goodsList with a fixed title, so the search
                        // list can show goods beyond the first ten.
                        AppJumpUtil.jumpSearchList(
                            this@HomeGoodsHorizontalPart.context,
                            "活动商品",
                            goodsList
                        )
                    }
                }
            })
            viewHolder.view.initData(goods)
        }
        if (viewHolder is MMHLineViewHolder && getData() != null) {
            viewHolder.setHeight(getData().spaceNum)
        }
    }

    override fun addItems() {
        // Two entries: index 0 is the goods strip and index 1 the trailing line.
        itemList.add(position)
        itemList.add(position)
    }


    /**
     * Keeps the non-null items of relList in their original order. A null relList, or one with
     * only null items, gives an empty list.
     */
    private fun createOriginalData(relList: List<HomeConfigListBean>?): List<GoodsItemBean> {
        val goodsList = mutableListOf<GoodsItemBean>()
        relList?.let {
            for (bean in it) {
                if (bean.item == null) continue
                goodsList.add(bean.item ?: throw NullPointerException())
            }
        }
        return goodsList
    }

    /**
     * Returns null for null or empty input. Otherwise it copies the display fields of the first
     * ten goods. index counts every item, so anything after the tenth is iterated but skipped.
     */
    private fun transformData(item: List<GoodsItemBean>?): List<MMHGoodsBean>? {
        if (item.isNullOrEmpty()) {
            return null
        }
        var index = 0
        val list = mutableListOf<MMHGoodsBean>()
        for (bean in item) {
            if (index++ < 10) {
                val mmhGoodsBean = MMHGoodsBean()
                mmhGoodsBean.setImgUrl(bean.itemImageSrc)
                mmhGoodsBean.setPrice(bean.itemPrice)
                mmhGoodsBean.setTitle(bean.itemTitle)
                mmhGoodsBean.setTags(bean.promotionList)
                mmhGoodsBean.setSellOut(bean.sellOutFlag)
                mmhGoodsBean.setLimit(bean.limit)
                mmhGoodsBean.setLimitGoods(bean.limitGoods)
                mmhGoodsBean.setLimitPurchaseFlag(bean.limitPurchaseFlag)
                list.add(mmhGoodsBean)
            }
        }
        // A full list of 10 goods gets a trailing "more" entry
        if (list.size < 10) {
            return list
        }
        // Ten or more inputs give eleven entries. The last one carries only the more flag and a
        // local drawable, which is how itemClick tells it apart.
        val mmhGoodsBean = MMHGoodsBean()
        mmhGoodsBean.setMore(true)
        mmhGoodsBean.setImgResId(R.drawable.home_goods_horizontal_more)
        list.add(mmhGoodsBean)
        return list
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder creates this holder only around an
         * MMHGoodsHorizontalView.
         */
        var view = itemView as MMHGoodsHorizontalView
    }


}
