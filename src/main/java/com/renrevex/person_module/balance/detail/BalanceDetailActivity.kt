/*
 * Shows a paged list of income order items in a pull-to-refresh list and, when the store type is
 * 2, adds a title-bar dropdown. initData reads the intent extras, builds the UI and requests page
 * 1 through the presenter. The presenter answers with mainRefreshResponse for page 1,
 * mainLoadResponse for later pages or mainError. The shared `page` counter and the `list` backing
 * the adapter are changed by refresh, load-more, dropdown picks, tip-view clicks and error
 * rollback. getExtra must run before initTitleBar, because the title bar reads storeType and
 * sortBeanList.
 */
package com.renrevex.person_module.balance.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.common.bean.IncomeOrderItemBean
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.dropdown.DropDownView
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

import kotlinx.android.synthetic.main.balance_detail_layout.*

class BalanceDetailActivity : MMHBasePresenterActivity<IBalanceDetailView, BalanceDetailPresenter>(), IBalanceDetailView {

    // Backing list passed to the adapter: refresh responses clear it and load-more responses
    // append to it. Whether it is empty decides if mainError shows a tip view.
    private val list = ArrayList<IncomeOrderItemBean>()

    // Parsed from the EXTRA_STORE_LIST JSON. initTitleBar reads element 0, so it must not be empty
    // when storeType is 2.
    private lateinit var sortBeanList: List<DropDownBean>
    // Only assigned when storeType is 2, which is also the only case where the dropdown listener
    // that writes to it is registered.
    private lateinit var titleRightText: TextView

    private var tipViewManager: TipViewManager? = null
    private var adapter: BalanceDetailAdapter? = null

    // Taken from EXTRA_STORE_TYPE with a default of 1; only the value 2 adds the title-bar
    // dropdown.
    private var storeType = 1

    // One-based page sent to the presenter, which routes page 1 to mainRefreshResponse. Refresh,
    // tip clicks and dropdown picks reset it to 1, load-more increments it, and a failed request
    // steps it back when it is above 1.
    private var page = 1

    companion object {
        const val EXTRA_STORE_LIST = "EXTRA_STORE_LIST"
        const val EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE"
    }

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.balance_detail_layout)
    }

    // Setup order matters, and the final request uses page 1, so its result arrives through
    // mainRefreshResponse.
    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTipManager()
        initTitleBar()
        initRefresh()
        initRecycler()
        startRequest(true)
    }

    private fun getExtra() {
        storeType = intent.getIntExtra(EXTRA_STORE_TYPE, 1)
        // The result is cast to a list of DropDownBean, so the utility has to return a List when
        // given this class.
        sortBeanList = GsonUtil.getObjectOrList(intent.getStringExtra(EXTRA_STORE_LIST), DropDownBean::class.java) as List<DropDownBean>
    }

    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.build()
        // A click on any tip type restarts from page 1 with a fresh request.
        tipViewManager?.setOnTipViewClickListener(object :OnTipViewClickListener{
            override fun onClickListener(type: Int) {
                page = 1
                startRequest(true)
            }
        })
    }

    private fun initTitleBar() {
        balanceDetailTitleBar.setTitle("余额明细")
        balanceDetailTitleBar.addLeftBackImageButton().setOnClickListener { finish() }

        if (storeType == 2) {
            titleRightText = TextView(this)
            val rightTextLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            rightTextLayoutParams.rightMargin = MMHDisplayHelper.dip2px(12)
            titleRightText.layoutParams = rightTextLayoutParams
            titleRightText.textSize = 13f
            titleRightText.setTextColor(MMHColorConstant.getColorC5())
            titleRightText.gravity = Gravity.CENTER
            titleRightText.setSingleLine()
            titleRightText.maxWidth = MMHDisplayHelper.dip2px(132)
            titleRightText.ellipsize = TextUtils.TruncateAt.END
            titleRightText.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                titleRightText.resources.getDrawable(R.drawable.base_down_arrow), null
            )
            // Shows the first entry as the initial selection, with trailing spaces before the
            // end-side arrow drawable.
            titleRightText.text = "${sortBeanList[0].text}  "
            titleRightText.setOnClickListener {
                balanceDetailDropdownView?.openBody(true)
            }
            balanceDetailTitleBar.addRightView(titleRightText, MMHViewHelper.generateViewId())
            initDropdown()
        }
    }

    private fun initDropdown() {
        balanceDetailDropdownView.setOnItemClickListener(object : DropDownView.OnItemClickListener {
            // A new selection replaces the title text and restarts paging from page 1.
            override fun onItemClick(bean: DropDownBean, position: Int) {
                titleRightText.text = bean.text
                page = 1
                startRequest(true)
            }
        })
        balanceDetailDropdownView.initList(sortBeanList)
    }

    private fun initRefresh() {
        balanceDetailRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                startRequest(false)
            }

        })
        balanceDetailRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Incremented before the request; mainError decrements it again, so a retry asks
                // for the same page.
                page++
                startRequest(false)
            }
        })
    }

    private fun initRecycler() {
        balanceDetailRecycler.layoutManager = LinearLayoutManager(this)
        adapter = BalanceDetailAdapter(this)
        balanceDetailRecycler.adapter = adapter

        adapter?.updateItems(list)
    }

    // Only the current page reaches the presenter.
    private fun startRequest(showLoading: Boolean) {
        presenter?.mainRequest(page)
    }

    // Example: 20 items replace the list and leave load-more enabled; 7 items replace it and end
    // load-more; null or 0 items leave the list cleared and show tip type 3000.
    override fun mainRefreshResponse(data: List<IncomeOrderItemBean>?) {
        balanceDetailRefresh?.finishRefresh()
        tipViewManager?.hideTipView()
        list.clear()
        if (data.isNullOrEmpty()) {
            tipViewManager?.showTipView(3000)
        }else if (data.size < 20) {
            balanceDetailRefresh?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
        }else {
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    // Example: page 3 returning 12 items appends them and ends load-more, while 20 items append
    // and allow another load.
    override fun mainLoadResponse(data: List<IncomeOrderItemBean>?) {
        if (data.isNullOrEmpty()) {
            balanceDetailRefresh?.finishLoadMoreWithNoMoreData()
        }else if (data.size < 20){
            balanceDetailRefresh?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
        }else{
            balanceDetailRefresh?.finishLoadMore()
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        // Both refresh and load-more are finished as failed, because this callback does not know
        // which one started the request.
        balanceDetailRefresh?.finishRefresh(false)
        balanceDetailRefresh?.finishLoadMore(false)
        // Example: load-more moves page from 1 to 2; if that request fails, page returns to 1.
        // Page 1 is never decremented.
        if (page > 1) page--
        tipViewManager?.hideTipView()
        // When items are already shown, the list stays visible and no tip view appears. Error code
        // -1 selects a different tip type from other codes.
        if (list.isNullOrEmpty()) {
            if (errorBean.code == -1) {
                tipViewManager?.showTipView(1002)
            }else{
                tipViewManager?.showTipView(1001)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the tip manager created in initTipManager.
        tipViewManager?.onDestory()
    }

    override fun createPresenter(): BalanceDetailPresenter {
        return BalanceDetailPresenter(this)
    }
}
