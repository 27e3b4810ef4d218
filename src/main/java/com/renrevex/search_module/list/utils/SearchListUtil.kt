/*
 * Converts server beans into the beans the search list screen shows: brand and category filter
 * options, goods cards, and the sort bar entries. The goods list is held as a single
 * MMHGoodsPartBean partition at index 0. getGoodsPartData creates or refills that partition, and
 * changeRecyclerStyle switches it between list and grid type. Both edit the first element in place
 * and return the same list.
 */
package com.renrevex.search_module.list.utils

import com.renrevex.base_module.bean.goods.GoodsItemBean
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsPartBean
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.search_module.list.bean.SearchListFilterBrandBean
import com.renrevex.search_module.list.bean.SearchListFilterCateBean
import com.renrevex.search_module.list.bean.SearchListFilterTransformBean
import com.renrevex.search_module.list.part.SearchListPartType
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.widget.sort.CommonSortBean

class SearchListUtil {

    companion object{

        /**
         * 创建分类过滤品牌数据
         */
        fun createCateBrandData(brandList : List<SearchListFilterBrandBean>?, selectId: Long) : MutableList<SearchListFilterTransformBean>{
            // Maps each brand to a filter option in input order; a null list gives an empty list.
            // Every entry whose brandId equals selectId is marked selected. For example, selectId
            // 5 over ids [3, 5] selects only the second entry, and the rest keep the bean's
            // default.
            val list = ArrayList<SearchListFilterTransformBean>()
            brandList?.apply {
                for (entity in this){
                    val bean = SearchListFilterTransformBean()
                    bean.id = entity.brandId
                    bean.name = entity.brandName
                    if(selectId == entity.brandId){
                        bean.select = true
                    }
                    list.add(bean)
                }
            }
            return list
        }

        /**
         * 创建品牌过滤分类数据
         */
        fun createCateCateData(categoryList: List<SearchListFilterCateBean>?, selectId: Long): MutableList<SearchListFilterTransformBean>{
            // Same mapping as createCateBrandData, but built from categoryId and categoryName.
            val list = ArrayList<SearchListFilterTransformBean>()
            categoryList?.apply {
                for (entity in this){
                    val bean = SearchListFilterTransformBean()
                    bean.id = entity.categoryId
                    bean.name = entity.categoryName
                    if(selectId == entity.categoryId){
                        bean.select = true
                    }
                    list.add(bean)
                }
            }
            return list
        }

        /**
         * 改变样式
         */
        fun changeRecyclerStyle(style: Int, list: List<IPartitionBean>?) : List<IPartitionBean>?{
            // Returns null for a null or empty list. Only the first element changes, and it must
            // be an MMHGoodsPartBean or the cast throws ClassCastException.
            if(list.isNullOrEmpty()){
                return null
            }
            list[0].apply {
                (this as MMHGoodsPartBean).type = style
            }
            return list
        }

        /**
         * 获取商品分区数据
         */
        fun getGoodsPartData(
            list: List<IPartitionBean>?,
            transformData: List<MMHGoodsBean>
        ) : List<IPartitionBean>{
            // With no partition yet, builds a one-element list whose goods part starts in list
            // style.
            if(list.isNullOrEmpty()){
                val newList = ArrayList<IPartitionBean>()
                val bean = MMHGoodsPartBean()
                bean.type = SearchListPartType.TYPE_LIST_GOODS
                bean.data = transformData
                newList.add(bean)
                return newList
            }
            // Otherwise replaces only the data, so a style set earlier by changeRecyclerStyle
            // survives a refresh.
            list[0].apply {
                (this as MMHGoodsPartBean).data = transformData
            }
            return list
        }

        /**
         * 转换商品数据
         */
        fun transformGoodsData(originalData: List<GoodsItemBean>?): List<MMHGoodsBean>{
            // Copies each goods item into a display bean in input order; a null input gives an
            // empty list.
            val list = ArrayList<MMHGoodsBean>()
            originalData?.apply {
                for(entity in this){
                    val bean = MMHGoodsBean()
                    bean.id = entity.itemId
                    bean.imgUrl = entity.itemImageSrc
                    bean.title = entity.itemTitle
                    bean.price = entity.itemPrice
                    bean.sellOut = entity.sellOutFlag
                    bean.limit = entity.limit
                    bean.limitGoods = entity.limitGoods
                    bean.limitPurchaseFlag = entity.limitPurchaseFlag
                    // The sale text is the label 热度 (popularity) followed by viewNum as formatted
                    // by MMHLangHelper.getNumberFormatW.
                    bean.sale = "热度${MMHLangHelper.getNumberFormatW(entity.viewNum)}"
                    //商品标签
                    bean.tags = entity.promotionList
                    list.add(bean)
                }
            }
            return list
        }

        /**
         * 创建排序数据
         */
        fun createSearchSortData() : ArrayList<CommonSortBean>{
            val list = ArrayList<CommonSortBean>()
            // The loop index picks each entry, giving the fixed order All, popularity, price, with
            // only All starting selected.
            for(i in 0..2){
                val bean = CommonSortBean()
                if(i == 0){
                    // All uses arrowModel 0 and sets no descending or ascending keys.
                    bean.arrowModel = 0
                    bean.text = "全部"
                    bean.isSelect = true
                    bean.requestKey = "1"
                }else if(i == 1){
                    bean.arrowModel = 1
                    bean.text = "热度"
                    bean.isSelect = false
                    // Only the popularity entry sets arrowStatus; the price entry keeps the bean's
                    // default.
                    bean.arrowStatus = 2
                    bean.requestKey = "4"
                    bean.setRequestKeyDes("0")
                    bean.setRequestKeyAsc("1")
                }else if(i == 2){
                    bean.arrowModel = 1
                    bean.text = "价格"
                    bean.isSelect = false
                    bean.requestKey = "2"
                    bean.setRequestKeyDes("0")
                    bean.setRequestKeyAsc("1")
                }
                list.add(bean)
            }
            return list
        }
    }
}
