/*
 * Shows a paged list of goods with time-grouped rows and a title bar button that empties the list.
 * The presenter's mainRequest fetches a page and calls back mainResponse with the response and the
 * parsed goods, which sets the paging totals and passes the items to the base list. requestDelete
 * calls back deleteRequestSuccess, and only then are all rows cleared. The item decoration reads
 * the same datas list that the adapter binds, so the two must stay in step. Errors show a tip
 * view, and clicking it either reloads the list or jumps to the home page.
 */
package com.renrevex.person_module.foot.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.baselist.BaseListActivity
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.goods.small.MMHGoodsSmallView2
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.foot.FootListItemDecoration
import com.renrevex.person_module.foot.FootPresenter
import com.renrevex.person_module.foot.IFootView
import com.renrevex.person_module.foot.bean.FootBean
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout

class FootListActivity : BaseListActivity<MMHGoodsBean, IFootView, FootPresenter>(), IFootView {


    override fun initTitleBar(topBarLayout: MMHTopBarLayout?) {
        topBarLayout?.setTitle("足迹")

        topBarLayout?.addLeftBackImageButton()?.setOnClickListener {
            finish()
        }

        // The right text button asks the presenter to delete everything; the rows on screen stay
        // until deleteRequestSuccess is called back.
        topBarLayout?.addRightTextButton("清空", MMHViewHelper.generateViewId())?.setOnClickListener {
            presenter.requestDelete()
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return FootListItemDecoration(object : FootListItemDecoration.ItemDecorationCallback {
            override fun getItemTime(position: Int): String {
                // Feeds the decoration the time and group-start flag of the row at this position,
                // cast from the base list's items.
                return (datas[position] as MMHGoodsBean).time
            }

            override fun isGroupFirst(position: Int): Boolean {
                return (datas[position] as MMHGoodsBean).isGroupFirst
            }
        })
    }

    override fun getItemLayoutView(): View {
        return MMHGoodsSmallView2(this).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    override fun createPresenter(): FootPresenter {
        return FootPresenter(this, this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.mainRequest(true, mCurrentPage)
    }


    override fun mainResponse(response: FootBean, list: ArrayList<MMHGoodsBean>) {
        response.data?.let {
            // Paging totals come from the response wrapper, not the list, and are only updated
            // when data is non-null; a null data also skips loadDatas, so the list is left as it
            // was.
            mPages = it.pages
            mPageSize = it.pageSize

            loadDatas(list)
        }
    }

    override fun error(errorBean: ErrorBean) {
        showErrorTipView(errorBean)
    }

    override fun deleteRequestSuccess() {
        clearAllData(true)
    }

    override fun onTipViewClick(tipConfig: Int) {
        // 1001/1002 reload the list, 3003 (empty view) leads to the home page
        when (tipConfig) {
            1001, 1002 -> {
                // Existing rows are cleared before the new request so that the reload does not add
                // to the stale items.
                clearAllData(false)
                presenter.mainRequest(true, mCurrentPage)
            }
            3003 -> {
                AppJumpUtil.jumpHome(activity)
            }
        }
    }

    override fun getEmptyViewTipConfig(): Int {
        return 3003
    }

    override fun onItemClick(view: View?, item: MMHGoodsBean?, position: Int) {
        // A null item is ignored; otherwise the goods id opens its detail page.
        item?.apply {
            AppJumpUtil.jumpGoodsDetail(this@FootListActivity, id)
        }
    }

    override fun onItemLongClick(view: View?, item: MMHGoodsBean?, position: Int) {

    }

    override fun onRequestData(isRefresh: Boolean) {
        presenter.mainRequest(true, mCurrentPage)
    }

    override fun onBindItemView(holder: RecyclerViewHolder?, item: MMHGoodsBean?, position: Int) {
        (holder?.itemView as MMHGoodsSmallView2).apply {
            initData(item)
        }
    }
}
