/*
 * Fetches one page of recommended goods for the selected district and merges them into a partition
 * list. requestRecommend builds form parameters and sends the request asynchronously through
 * RequestManager. It then passes the result, converted by transformData into MMHGoodsBean items,
 * or the error to the optional callback. getPartListConcatRecommend is a separate step that takes
 * that list and either fills the trailing goods partition or appends a new one.
 */
package com.renrevex.mmh_ui_module.recommend

import com.renrevex.base_module.bean.goods.GoodsBean
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.mmh_ui_module.MmhUiModuleApiService
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsPartBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.uikit_library.util.MMHLangHelper

/**
 * 底部推荐商品请求工具类
 */
object RecommendRequestUtil {

    /**
     * 请求推荐列表
     *
     * @param pageNum 页码
     * @param iRecommendCallback 回调
     */
    fun requestRecommend(pageNum: Int, iRecommendCallback: IRecommendCallback?) {

        val map = HashMap<String, String>()

        map["pageNum"] = pageNum.toString()
        // The page size is fixed at 20 items per request.
        map["pageSize"] = 20.toString()
        // A null district code is sent as an empty areaCode rather than being left out.
        val addressCode = AddressStorageUtil.getSelectAddress().districtCode ?: ""
        map["areaCode"] = addressCode

        val service = RequestManager.get().create(MmhUiModuleApiService::class.java)
        val observable = service.queryRecommend(map)
        RequestManager.get().async(observable, object : IResponseCallback<GoodsBean> {
            override fun onSuccess(reqTag: ReqTag, response: GoodsBean) {
                // With a null callback, both the success result and the error are ignored.
                iRecommendCallback?.onRecommendSuccess(transformData(response))
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                iRecommendCallback?.onRecommendError(errorBean)
            }

        })
    }

    /**
     * 接口数据转换
     */
    private fun transformData(response: GoodsBean): MutableList<MMHGoodsBean> {
        val mutableListOf = mutableListOf<MMHGoodsBean>()

        // If the outer or inner data is missing, an empty list is returned. Otherwise each item is
        // mapped field by field, keeping the source order.
        response.data?.data?.forEach { goodsItemBean ->
            val mmhGoodsBean = MMHGoodsBean()

            mmhGoodsBean.id = goodsItemBean.itemId
            mmhGoodsBean.imgUrl = goodsItemBean.itemImageSrc
            mmhGoodsBean.title = goodsItemBean.itemTitle
            mmhGoodsBean.price = goodsItemBean.itemPrice
            mmhGoodsBean.sellOut = goodsItemBean.sellOutFlag
            mmhGoodsBean.limit = goodsItemBean.limit
            // Prefixes the view count, formatted by getNumberFormatW, with the label 热度
            // (popularity).
            mmhGoodsBean.sale = "热度" + MMHLangHelper.getNumberFormatW(goodsItemBean.viewNum)
            mmhGoodsBean.tags = goodsItemBean.promotionList

            mutableListOf.add(mmhGoodsBean)
        }

        return mutableListOf
    }

    /**
     * 获取数据列表，与推荐商品列表拼接
     */
    fun getPartListConcatRecommend(partList: MutableList<IPartitionBean>, recommendList: List<MMHGoodsBean>?)
            : List<IPartitionBean?> {

        // 取最后一个分区，列表为空时为 null
        val lastItem = if (partList.size > 0) partList[partList.size - 1] else null

        // If the list already ends with a goods partition, that partition's data is replaced, even
        // with null or an empty list. Repeated calls therefore never stack more than one trailing
        // goods partition.
        if (lastItem is MMHGoodsPartBean) {
            // 最后一个元素 已经是 商品列表分区，直接设置数据
            lastItem.data = recommendList
        } else {
            // Otherwise a new partition is appended only for a non-empty list. For example,
            // [banner] plus 20 goods becomes [banner, recommend partition], while [banner] plus an
            // empty list stays [banner].
            if (recommendList != null && recommendList.isNotEmpty()) {
                // 最后一个元素 不是 商品列表分区，拼接
                val mmhGoodsPartBean = MMHGoodsPartBean()
                mmhGoodsPartBean.type = MMHPartType.TYPE_RECOMMEND_LIST
                mmhGoodsPartBean.data = recommendList
                partList.add(mmhGoodsPartBean)
            }
        }

        // Returns the same list it mutated, not a copy.
        return partList
    }

}
