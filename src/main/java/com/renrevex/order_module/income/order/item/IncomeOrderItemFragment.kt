/*
 * Shows a paged list of income orders for one order type, filtered by date, store and order state.
 * The initial filters come from the fragment arguments. refresh() records new filters and either
 * requests at once when visible or leaves them pending for onFirstUserVisible/onReUserVisible to
 * apply. Requests go through the presenter, whose answers arrive in mainRefreshResponse (replace),
 * mainLoadResponse (append) or mainError. The shared list and page carry state between these
 * callbacks, and for online types list index 0 is always a placeholder bean the adapter draws as
 * the filter header.
 */
package com.renrevex.order_module.income.order.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.order_module.R
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemDataBean
import com.renrevex.order_module.income.order.listener.IIncomeOrderListener
import com.renrevex.order_module.income.order.utils.IncomeOrderDataUtil
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import kotlinx.android.synthetic.main.income_order_fragment.*

class IncomeOrderItemFragment :
    MMHBasePresenterFragment<IIncomeOrderItemView, IncomeOrderItemPresenter>(),
    IIncomeOrderItemView, IIncomeOrderListener {
    //搜索参数 获取数据后更新
    private var orderType = 2
    // Only assigned from the arguments or from pending filters. startRequest reads it, so the
    // arguments must supply it before the first request.
    private lateinit var selectDate: DateFilterBean
    private var selectStore: CommonSortBean? = null
    private var orderState: String? = null

    //传递进来的新参数
    private var newSelectDate: DateFilterBean? = null
    // Pending filters from refresh(). They are compared with the active ones whenever the fragment
    // becomes visible.
    private var newSelectStore: CommonSortBean? = null

    //接口相关
    private var tipViewManager: TipViewManager? = null
    // The same list is passed to the adapter on every update. For online types, index 0 is the
    // header placeholder.
    private val list = ArrayList<IncomeOrderItemDataBean>()
    private var adapter: IncomeOrderItemAdapter? = null
    // A 1-based page number. Load-more raises it before the request, and mainError lowers it
    // again.
    private var page = 1

    override fun createPresenter(): IncomeOrderItemPresenter {
        return IncomeOrderItemPresenter(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.income_order_fragment, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
    }

    private fun getExtra() {
        arguments?.let {
            orderType = it.getInt("EXTRA_ORDER_TYPE")
            selectDate = it.getSerializable("EXTRA_SELECT_DATE") as DateFilterBean
            selectStore =
                it.getSerializable("EXTRA_SELECT_STORE") as CommonSortBean?
        }
    }

    // The views are set up here, on first visibility, so they are ready before any response or tip
    // view needs them.
    override fun onFirstUserVisible() {
        initTipManager()
        initRefresh()
        initRecycler()

        //首次加载
        if ((newSelectDate == null || newSelectDate == selectDate)
            && (newSelectStore == null || newSelectStore == selectStore)
        ) {
            //无改变
            startRequest(true)
        } else {
            //有改变
            if (newSelectDate != null) {
                selectDate = newSelectDate!!
            }
            // This runs even when only the date changed, so a null pending store clears the store
            // filter.
            selectStore = newSelectStore
            startRequest(true)
        }
    }

    /**
     * 初始化提示层
     */
    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.setTopModel(0)
        if (IncomeOrderDataUtil.isOrderOnline(orderType)) {
            // In online mode the tip view is built with a 44dp top offset, while the list's first
            // row is the filter header.
            tipViewManager?.build(MMHDisplayHelper.dip2px(44))
        } else {
            tipViewManager?.build()
        }
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(tag: Int) {
                startRequest(true)
            }
        })
    }

    /**
     * 初始化刷新组件
     */
    private fun initRefresh() {
        incomeOrderRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh restarts from the first page without showing the loading dialog.
                page = 1
                startRequest(false)
            }
        })
        incomeOrderRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                startRequest(false)
            }
        })
    }

    private fun initRecycler() {
        incomeOrderRecycler.layoutManager = LinearLayoutManager(activity)
        // A tab click stores that tab's requestKey as the order state and reloads from page 1.
        adapter = IncomeOrderItemAdapter(activity, orderType, { fillterType, data ->
            orderState = data.requestKey
            page = 1
            startRequest(true)
        })
        incomeOrderRecycler.adapter = adapter
        list.clear()
        // The header placeholder is added before any data arrives, so the filter tabs appear at
        // once.
        if (IncomeOrderDataUtil.isOrderOnline(orderType)) {
            list.add(IncomeOrderItemDataBean(orderType))
        }
        adapter?.updateItems(list)
    }

    /**
     * 开始请求
     */
    private fun startRequest(isShowLoading: Boolean) {
        if (isShowLoading) {
            LoadingUtil.showLoading(this)
        }
        presenter?.mainRequest(selectDate, page, orderType, selectStore?.requestKey, orderState)
    }

    override fun mainRefreshResponse(data: MutableList<IncomeOrderItemDataBean>?) {
        incomeOrderRefresh.closeHeaderOrFooter()
        incomeOrderRefresh?.finishRefresh()
        tipViewManager?.hideTipView()
        // The list is rebuilt from scratch: the header is re-added first, then the new rows.
        list.clear()
        if (IncomeOrderDataUtil.isOrderOnline(orderType)) {
            list.add(IncomeOrderItemDataBean(orderType))
        }

        if (data.isNullOrEmpty()) {
            //无数据
            tipViewManager?.showTipView(3000)
        } else {
            // A page shorter than 20 is treated as the last one. For example, 15 rows are shown
            // and load-more is closed.
            if (data.size < 20) {
                incomeOrderRefresh?.finishLoadMoreWithNoMoreData()
                list.addAll(data)
            } else {
                list.addAll(data)
            }
        }
        adapter?.updateItems(list)
    }

    // Rows are appended to the existing list, and an empty page also closes load-more.
    override fun mainLoadResponse(data: MutableList<IncomeOrderItemDataBean>?) {
        incomeOrderRefresh.closeHeaderOrFooter()
        if (data.isNullOrEmpty()) {
            //无数据
            incomeOrderRefresh?.finishLoadMoreWithNoMoreData()
        } else {
            if (data.size < 20) {
                incomeOrderRefresh?.finishLoadMoreWithNoMoreData()
                list.addAll(data)
            } else {
                list.addAll(data)
            }
        }
        adapter?.updateItems(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        incomeOrderRefresh.closeHeaderOrFooter()
        incomeOrderRefresh?.finishRefresh(false)
        incomeOrderRefresh?.finishLoadMore(false)
        // Rolling the page back makes the next load-more ask for the same page again. For example,
        // a failed page 3 leaves page at 2, so the retry requests 3.
        if (page > 1) page--
        tipViewManager?.hideTipView()
        // In online mode a list holding only the header still counts as empty.
        val isEmptyData = if (IncomeOrderDataUtil.isOrderOnline(orderType)) {
            list.size == 1
        } else {
            list.size == 0
        }
        if (isEmptyData) {
            // An error code of -1 selects a different tip than all other errors. Either tip
            // appears only when nothing is listed.
            if (errorBean.code == -1) {
                tipViewManager?.showTipView(1002)
            } else {
                tipViewManager?.showTipView(1001)
            }
        }
    }

    // Applies filters that refresh() received while the fragment was hidden. When they match the
    // active ones, no request is made.
    override fun onReUserVisible() {
        if ((newSelectDate == null || newSelectDate == selectDate)
            && (newSelectStore == null || newSelectStore == selectStore)
        ) {
            //无改变
        } else {
            //有改变
            if (newSelectDate != null) {
                selectDate = newSelectDate!!
            }
            selectStore = newSelectStore
            page = 1
            startRequest(true)
        }
    }

    override fun refresh(selectDate: DateFilterBean?, selectStoreData: CommonSortBean?) {
        newSelectDate = selectDate
        newSelectStore = selectStoreData
        // When visible, the filters are applied at once. Because newSelect* keep the same values,
        // a later onReUserVisible finds no change. A null date keeps the old one, but a null store
        // clears the store filter.
        if (userVisibleHint) {
            //可见
            if (selectDate != null) this.selectDate = selectDate
            selectStore = selectStoreData
            page = 1
            startRequest(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the tip view manager created in initTipManager.
        tipViewManager?.onDestory()
    }
}
