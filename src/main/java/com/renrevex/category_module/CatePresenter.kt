/*
 * Fetches the category tree from CateModuleApiService and reshapes it into two index-aligned lists
 * for a two-pane screen: one CateLeftBean per top-level category for the menu and one
 * CateRightBean at the same index for its content. mainRequest sends the request under the cache
 * key "KEY_CATE". On success, transformData rebuilds both field lists, which are then handed to
 * ICateView together with the response's cache flag. The loading indicator is hidden in both
 * callbacks, and errors are toasted before being passed to the view.
 */
package com.renrevex.category_module

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.category_module.adapter.left.CateLeftBean
import com.renrevex.category_module.adapter.right.CateRightBean
import com.renrevex.category_module.bean.CateBean
import com.renrevex.category_module.bean.CateBrandBean
import com.renrevex.category_module.bean.CateDataBean
import com.renrevex.category_module.config.ICateConfig
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

class CatePresenter(private val fragment:MMHBaseFragment,private val view:ICateView?) :
    MMHBasePresenter<ICateView>() {
    /**
     * Reused across requests: transformData clears and refills these same instances, so the lists
     * already given to the view change on the next successful response.
     */
    private var cateLeftBeanList = ArrayList<CateLeftBean>()
    private var cateRightBeanList = ArrayList<CateRightBean>()

    /**
     * showLoading only decides whether the indicator appears; hideLoading is called in every
     * callback regardless.
     */
    fun mainRequest(showLoading: Boolean) {
        if (showLoading) {
            LoadingUtil.showLoading(fragment)
        }
        val reqTag = ReqTag()
        reqTag.cacheKey = "KEY_CATE"
        RequestManager.get().async(reqTag, RequestManager.get().create(
            CateModuleApiService::class.java).queryCate(), object : IResponseCallback<CateBean> {
            override fun onSuccess(reqTag: ReqTag, response: CateBean) {
                LoadingUtil.hideLoading(fragment)
                transformData(response.data)
                view?.mainResponse(response.cache, cateLeftBeanList, cateRightBeanList)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(fragment)
                ToastUtil.toast(errorBean.msg)
                view?.error(errorBean)
            }

        })
    }

    private fun transformData(list: List<CateDataBean>?) {
        // Clearing first makes each response replace the previous categories rather than append to
        // them; a null list leaves both lists empty.
        cateLeftBeanList.clear()
        cateRightBeanList.clear()
        list?.forEachIndexed { index, cateData ->
            val cateLeftBean = CateLeftBean()
            // Only the first category starts selected, so the menu opens with index 0 highlighted
            // and CateLeftAdapter takes its lastSelectPosition from this flag.
            if (index == 0) {
                cateLeftBean.isSelect = true
            }
            cateLeftBean.name = cateData.categoryName
            cateLeftBeanList.add(cateLeftBean)

            val cateRightBean = CateRightBean()
            val cateBannerList= cateData.categoryBannerList
            // Only the first banner of a category is used; with none, the right bean's banner
            // keeps its default.
            if (!cateBannerList.isNullOrEmpty()) {
                cateRightBean.banner = cateBannerList[0]
            }
            // Every right bean gets exactly two groups in this order, sub-categories then brands,
            // even when either source list is null or empty.
            val itemList = ArrayList<CateRightBean.ItemBean>()
            itemList.add(getCateItemBean(cateData.child))
            itemList.add(getBrandItemBean(cateData.categoryId, cateData.brandList))
            cateRightBean.itemList = itemList
            cateRightBeanList.add(cateRightBean)
        }
    }

    private fun getCateItemBean(child: List<CateDataBean>?): CateRightBean.ItemBean {
        val itemBean = CateRightBean.ItemBean()
        // With an empty title, CateRightAdapter never shows a heading for the sub-category group.
        itemBean.title = ""
        val itemBeanList = ArrayList<CateRightBean.CateItemBean>()
        child?.forEach { cateDataBean ->
            val cateItemBean = CateRightBean.CateItemBean()
            cateItemBean.type = ICateConfig.TYPE_CATE
            cateItemBean.linkType = cateDataBean.linkType
            cateItemBean.linkUrl = cateDataBean.linkUrl
            cateItemBean.id = cateDataBean.categoryId
            cateItemBean.img = cateDataBean.categoryImageSrc
            cateItemBean.name = cateDataBean.categoryName
            itemBeanList.add(cateItemBean)
        }
        itemBean.cateItemList = itemBeanList
        return itemBean
    }

    /**
     * brandCateId is the parent category's id, stored on each brand entry so that a brand tap in
     * CateRightAdapter passes along the category it was listed under.
     */
    private fun getBrandItemBean(brandCateId:Long,brandList: List<CateBrandBean>?): CateRightBean.ItemBean {
        val itemBean = CateRightBean.ItemBean()
        itemBean.title = "热门品牌"
        val itemBeanList = ArrayList<CateRightBean.CateItemBean>()
        brandList?.forEach { cateBrandBean ->
            val cateItemBean = CateRightBean.CateItemBean()
            cateItemBean.type = ICateConfig.TYPE_BRAND
            // Brand entries get a fixed link type here instead of one taken from the data.
            cateItemBean.linkType = 3
            cateItemBean.brandCateId = brandCateId
            cateItemBean.id = cateBrandBean.brandId
            cateItemBean.img = cateBrandBean.brandImageSrc
            cateItemBean.name = cateBrandBean.brandName
            itemBeanList.add(cateItemBean)
        }
        itemBean.cateItemList = itemBeanList
        return itemBean
    }


}
