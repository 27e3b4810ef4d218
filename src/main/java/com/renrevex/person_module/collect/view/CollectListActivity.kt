/*
 * Shows the collected goods as a paged list built on BaseListActivity, and CollectPresenter does
 * the network work. The first load, onRequestData and a tap on the tip view all ask the presenter
 * for the page held in the inherited mCurrentPage. mainResponse stores the paging numbers before
 * it passes the items to loadDatas. The title bar's right button asks the presenter to delete, and
 * a successful delete clears the list. Tapping an item opens the goods detail for its id.
 */
package com.renrevex.person_module.collect.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.renrevex.base_module.baselist.BaseListActivity
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.goods.small.MMHGoodsSmallView2
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.collect.CollectPresenter
import com.renrevex.person_module.collect.ICollectView
import com.renrevex.person_module.collect.bean.CollectBean
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout

/**
 * 我的收藏商品列表
 */
class CollectListActivity: BaseListActivity<MMHGoodsBean, ICollectView, CollectPresenter>(), ICollectView {

    override fun createPresenter() = CollectPresenter(this)

    override fun initTitleBar(topBarLayout: MMHTopBarLayout?) {
        topBarLayout?.setTitle("收藏")
        topBarLayout?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }

        })
        // collectDelete takes no arguments, so this button acts on the whole collection instead of
        // on chosen items, and it sends the request at once.
        topBarLayout?.addRightTextButton("清空", MMHViewHelper.generateViewId())?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.requestDelete()
            }

        })
    }

    override fun getEmptyViewTipConfig(): Int {
        return 3009
    }

    /**
     * isRefresh is not used here, and the page to fetch always comes from mCurrentPage.
     */
    override fun onRequestData(isRefresh: Boolean) {
        presenter?.mainRequest(true,mCurrentPage)
    }

    override fun getItemLayoutView(): View? {
        return MMHGoodsSmallView2(this).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * The cast relies on every item view being the MMHGoodsSmallView2 that getItemLayoutView
     * creates.
     */
    override fun onBindItemView(holder: RecyclerViewHolder?, item: MMHGoodsBean?, position: Int) {
        (holder?.itemView as MMHGoodsSmallView2).initData(item)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.mainRequest(true,mCurrentPage)
    }

    override fun mainResponse(response: CollectBean, list: ArrayList<MMHGoodsBean>) {
        // When data is null, nothing is loaded and the paging values keep their earlier values.
        response.data?.let{
            mPageSize = it.pageSize
            mPages = it.pages
            loadDatas(list)
        }
    }

    override fun error(errorBean: ErrorBean) {
        showErrorTipView(errorBean)
    }

    override fun deleteRequestSuccess() {
        clearAllData(true)
    }

    /**
     * Clears the existing items with false before it requests the current page again, which
     * differs from the true used after a delete.
     */
    override fun onTipViewClick(tipConfig: Int) {
        clearAllData(false)
        presenter?.mainRequest(true,mCurrentPage)
    }

    override fun onItemClick(view: View?, item: MMHGoodsBean?, position: Int) {
        item?.let {
            AppJumpUtil.jumpGoodsDetail(this,it.id)
        }
    }
}
