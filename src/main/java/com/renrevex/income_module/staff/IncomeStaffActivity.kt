/*
 * Shows a paged list of staff income figures that the user narrows with a sort bar and a date
 * drawer. Setup reads the store type, starting date and store list from the intent, wires the
 * views, and then asks the presenter only for the sort options. The first list request goes out
 * once sortResponse has picked a default sortId. Every later request goes through startRequest
 * with the shared page, sortId, shopId and selectDate, and the presenter answers through
 * mainRefreshResponse, mainLoadResponse or mainError, which rebuild or extend list. list holds
 * entries in pairs: a head at an even index followed by its partner, and both the sticky header
 * and the expand toggling rely on this.
 */
package com.renrevex.income_module.staff

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.R
import com.renrevex.income_module.base.utils.IncomeBaseDataUtil
import com.renrevex.income_module.staff.bean.IncomeStaffDataBean
import com.renrevex.income_module.staff.bean.IncomeStaffSortDataBean
import com.renrevex.income_module.staff.utils.IncomeStaffDataUtil
import com.renrevex.income_module.staff.utils.IncomeStaffSortUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterUtil
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterView
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import com.renrevex.uikit_library.widget.sort.CommonSortView
import kotlinx.android.synthetic.main.income_staff.*

class IncomeStaffActivity : MMHBasePresenterActivity<IIncomeStaffView, IncomeStaffPresenter>(), IIncomeStaffView {
    // Request key of the chosen turnover option, or the first sort entry's key after sortResponse;
    // startRequest will not run while this is null or empty.
    private var sortId: String? = null
    // Request key of the chosen store; it stays null until the user picks one and is passed on as
    // null.
    private var shopId: String? = null
    // Store type from the intent, default 1; it also decides which head slot receives the date
    // filter text.
    private var storeType: Int = 1
    // Backing data shared by the adapter and the sticky header; a refresh clears it and load more
    // appends to it.
    private var list = ArrayList<IncomeStaffDataBean>()
    private lateinit var selectDate: DateFilterBean
    // 1-based page of the next request, reset to 1 by every new filter and by refresh.
    private var page: Int = 1
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: IncomeStaffAdapter? = null
    // First visible adapter position last handled by the scroll listener, so the sticky header is
    // only rebound when this changes.
    private var currentPosition: Int = 0
    private var sortTipViewManager: TipViewManager? = null
    private var listTipViewManager: TipViewManager? = null
    private lateinit var sortBeanList: List<CommonSortBean>

    override fun initView() {
        //沉浸式状态栏
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.income_staff)
        initTitleBar()

    }

    private fun initTitleBar() {
        incomeStaffTopBar.setTitle("员工业绩")
        incomeStaffTopBar.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    // getExtra must run first because initDateFilter reads selectDate; the list request waits for
    // the sort options, so only the sort request starts here.
    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTipManager()
        initSort()
        initDateFilter()
        initRefresh()
        initRecycler()
        //发起请求
        startSortRequest()
    }

    private fun getExtra() {
        storeType = intent.getIntExtra("EXTRA_STORE_TYPE", 1)
        // Both this extra and EXTRA_STORE_LIST are required, since the casts give no path for a
        // missing value.
        selectDate = intent.getSerializableExtra("EXTRA_SELECT_DATE") as DateFilterBean
        sortBeanList = GsonUtil.getObjectOrList(intent.getStringExtra("EXTRA_STORE_LIST"), CommonSortBean::class.java) as List<CommonSortBean>
    }

    private fun initTipManager() {
        sortTipViewManager = TipViewManager(this)
        sortTipViewManager?.buildHsionBar()
        sortTipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(tipType: Int) {
                startSortRequest()
            }

        })
        // The list tip is drawn inside incomeStaffError while the sort tip is built on the
        // activity; a retry from the list tip reuses the current page and filters.
        listTipViewManager = TipViewManager(incomeStaffError)
        listTipViewManager?.build()
        listTipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(tipType: Int) {
                startRequest(true)
            }
        })
    }

    private fun initSort() {
        incomeStaffSort.setOnItemClickListener(object : CommonSortView.OnItemClickListener {
            override fun onHeadClick(data: CommonSortBean?, position: Int) {
                // The filter head opens the date drawer instead of a dropdown; any other head,
                // including a null item, shows its list by position string.
                if (data != null && data.position == IncomeStaffSortUtil.SORT_POSITION_FILTER) {
                    openFilter()
                } else {
                    incomeStaffSort.updateList(data?.position.toString())
                }
            }

            override fun onItemClick(data: CommonSortBean?, position: Int, currentSelectHeadPosition: Int) {
                // Only the store and turnover columns change request keys; any other item only
                // updates its head text before the list reloads from page 1.
                if (data != null && data.position == IncomeStaffSortUtil.SORT_POSITION_STORE) {
                    shopId = data.requestKey
                } else if (data != null && data.position == IncomeStaffSortUtil.SORT_POSITION_TURNOVER) {
                    sortId = data.requestKey
                }
                incomeStaffSort.updateHead(data?.text, currentSelectHeadPosition)
                //刷新请求
                page = 1
                startRequest(true)
            }

        })
    }

    private fun initDateFilter() {
        incomeStaffDateFilter.initData(DateFilterUtil.getDateFilterList(selectDate.timeType))
        incomeStaffDateFilter.setListener(object : DateFilterView.Listener {
            override fun confirm(data: DateFilterBean) {
                incomeStaffDrawer.closeDrawer(incomeStaffDateFilter)
                var index: Int
                // The filter column sits at SORT_POSITION_FILTER when storeType is 2 and one slot
                // earlier otherwise, so the text lands on the matching head.
                index = if (storeType == 2) IncomeStaffSortUtil.SORT_POSITION_FILTER else IncomeStaffSortUtil.SORT_POSITION_FILTER - 1
                // A user-defined range shows its start and end text, while a preset range shows
                // its own text.
                if (data.timeType == TimeType.userDefined.first) {
                    incomeStaffSort.updateHead(DateFilterUtil.getStartEndText(data), index)
                } else {
                    incomeStaffSort.updateHead(data.text, index)
                }
                this@IncomeStaffActivity.selectDate = data
                page = 1
                startRequest(true)
            }

        })
    }

    private fun openFilter() {
        // Loads the current selectDate into the drawer before it opens.
        incomeStaffDateFilter.updateData(selectDate)
        incomeStaffDrawer.openDrawer(incomeStaffDateFilter)
    }

    private fun initRefresh() {
        incomeStaffRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Gestures pass false so no loading dialog is stacked over the refresh layout.
                page = 1
                startRequest(false)
            }

        })
        incomeStaffRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // page is raised before the request, and mainError gives it back if the load
                // fails.
                page++
                startRequest(false)
            }

        })
    }

    private fun initRecycler() {
        initRecyclerListener()
        layoutManager = LinearLayoutManager(this)
        incomeStaffRecycler.layoutManager = layoutManager
        adapter = IncomeStaffAdapter(this)
        incomeStaffRecycler.adapter = adapter
        // Only the third callback does anything: it receives a head position and toggles that
        // pair.
        adapter!!.setListener({
        }, {

        }, {
            clickHead(it)
        })
        incomeStaffHeadSticky.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickHead(incomeStaffHeadSticky.position)
            }

        })
    }

    // Flips expand on the head at position and on its partner at position + 1, then pushes the
    // whole list to the adapter; position must be an even index that has a partner after it.
    private fun clickHead(position: Int) {
        list[position].expand = !list[position].expand
        list[position + 1].expand = !list[position + 1].expand
        adapter?.updateItems(list)
    }

    /**
     * 监听列表滚动隐藏悬浮
     */
    private fun initRecyclerListener() {
        incomeStaffRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true when the list is away from the top, so the
                // sticky head shows only after the first row has scrolled off.
                if (recyclerView.canScrollVertically(-1)) {//是否已滑到最顶部
                    if (incomeStaffHeadSticky.visibility != View.VISIBLE) {
                        incomeStaffHeadSticky.visibility = View.VISIBLE
                    }
                } else {
                    if (incomeStaffHeadSticky.visibility != View.GONE) {
                        incomeStaffHeadSticky.visibility = View.GONE
                    }
                }
                //悬浮置顶赋值
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (currentPosition != findFirstVisibleItemPosition && findFirstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    currentPosition = findFirstVisibleItemPosition
                    // Rounds down to the head of the visible pair: a first visible position of 5
                    // gives head 4, while 6 stays 6.
                    val position = if (currentPosition % 2 == 0) currentPosition else currentPosition - 1
                    incomeStaffHeadSticky.initData(list[position], position)
                }
            }

        })
    }

    private fun startRequest(showLoading: Boolean) {
        if (showLoading) {
            LoadingUtil.showLoading(activity)
        }
        // Without a sortId no list can be requested, so the loading dialog is dismissed and the
        // sort tip shows code 1002 instead.
        if (sortId.isNullOrEmpty()) {
            LoadingUtil.hideLoading(activity)
            sortTipViewManager?.showTipView(1002)
            return
        }
        presenter?.mainRequest(storeType, page, selectDate, sortId!!, shopId)
    }

    override fun mainRefreshResponse(data: List<IncomeStaffDataBean>?) {
        incomeStaffRefresh?.finishRefresh()
        listTipViewManager?.hideTipView()
        // list is cleared before the empty check, so an empty result also empties the shown list.
        list.clear()
        if (data.isNullOrEmpty()) {
            listTipViewManager?.showTipView(3000)
        } else if (data.size < IncomeStaffDataUtil.PAGE_SIZE * 2) {
            incomeStaffRefresh?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
            // The sticky header is bound to the first head here because the scroll listener only
            // rebinds when the first visible position differs from currentPosition.
            incomeStaffHeadSticky.initData(list[0], 0)
        } else {
            list.addAll(data)
            incomeStaffHeadSticky.initData(list[0], 0)
        }
        adapter?.updateItems(list)
    }

    override fun mainLoadResponse(data: List<IncomeStaffDataBean>?) {
        // Load more only appends and never clears, so an empty or short page just ends paging.
        if (data.isNullOrEmpty()) {
            incomeStaffRefresh?.finishLoadMoreWithNoMoreData()
        } else if (data.size < IncomeStaffDataUtil.PAGE_SIZE * 2) {
            incomeStaffRefresh?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
        } else {
            incomeStaffRefresh?.finishLoadMore()
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        incomeStaffRefresh?.finishRefresh(false)
        incomeStaffRefresh?.finishLoadMore(false)
        // A failed load more gives its page back, so the next pull asks for the same page again.
        if (page > 1) {
            page--
        }
        listTipViewManager?.hideTipView()
        // If rows are already shown, a failure leaves them in place with no tip; an empty list
        // gets tip 1002 for error code -1 and 1001 otherwise.
        if (list.isNullOrEmpty()) {
            if (errorBean.code == -1) {
                listTipViewManager?.showTipView(1002)
            } else {
                listTipViewManager?.showTipView(1001)
            }
        }
    }

    private fun startSortRequest() {
        presenter?.sortRequest()
    }

    override fun sortResponse(data: List<IncomeStaffSortDataBean>?) {
        if (data.isNullOrEmpty()) {
            LoadingUtil.hideLoading(activity)
            sortTipViewManager?.showTipView(1002)
        } else {
            sortTipViewManager?.hideTipView()

            // transform turns the sort data into request entries, and the first entry's requestKey
            // becomes the default sortId below.
            val requestListByShop = IncomeBaseDataUtil.transform(data)

            incomeStaffSort.initHead(IncomeStaffSortUtil.createSortHeadData(storeType, sortBeanList, requestListByShop, selectDate))
            // The list is keyed by SORT_POSITION_STORE as a string, the same form onHeadClick
            // passes to updateList.
            incomeStaffSort.initList(IncomeStaffSortUtil.createSortBodyData(sortBeanList, requestListByShop), IncomeStaffSortUtil.SORT_POSITION_STORE.toString())
            sortId = requestListByShop[0].requestKey
            //主页面请求
            startRequest(false)
        }

    }

    override fun sortError(errorBean: ErrorBean) {
        // Uses the same code choice as mainError, but on the sort tip, whose retry reruns the sort
        // request.
        if (errorBean.code == -1) {
            sortTipViewManager?.showTipView(1002)
        } else {
            sortTipViewManager?.showTipView(1001)
        }
    }

    override fun createPresenter(): IncomeStaffPresenter {
        return IncomeStaffPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both tip managers are released after the base class teardown.
        sortTipViewManager?.onDestory()
        listTipViewManager?.onDestory()
    }

}
