/*
 * Drives the income home page: on first visibility it sets up the title bar with a store dropdown,
 * time tabs backed by a drawer date filter, the income list, shortcut buttons and pull-to-refresh,
 * then asks the presenter for stores. The main request for the chosen date and store starts only
 * after a fresh store result or a store error. Tab clicks, filter confirms, dropdown picks,
 * refreshes and error-tip taps all rerun it. The fields selectDate, shopId, merchantType and
 * sortBeanList hold this state, and the navigation calls read the same fields.
 */
package com.renrevex.income_module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.base_module.widget.tab.OnlyClickTab
import com.renrevex.base_module.widget.tab.OnlyClickTabBean
import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.income_module.base.bean.IncomeShopDataBean
import com.renrevex.income_module.base.utils.IncomeBaseDataUtil
import com.renrevex.income_module.base.view.IncomeItemView
import com.renrevex.income_module.main.utils.IncomeDataUtil
import com.renrevex.income_module.main.utils.IncomeDateUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterUtil
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterView
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import kotlinx.android.synthetic.main.income_layout.*

/**
 * 收益模块主页
 * */
class IncomeFragment : MMHBasePresenterFragment<IIncomeView, IncomePresenter>(),
    IIncomeView, IDynamicFragmentContainer {

    // Store options, rebuilt on each store response and passed to the screens opened from here; if
    // it is still empty, a store error shows a tip.
    private var sortBeanList = arrayListOf<CommonSortBean>()
    // Set to today in onFirstUserVisible; any read before that, such as a startRequest call,
    // throws UninitializedPropertyAccessException.
    private lateinit var selectDate: DateFilterBean
    private var mainTipViewManager: TipViewManager? = null
    private var storeTipViewManager: TipViewManager? = null
    // Read again from UserManager on first visibility and on each store response; only the value 2
    // lets the title bar open the dropdown.
    private var merchantType = 1
    // Stays null until a dropdown item is picked, and is sent to mainRequest as it is.
    private var shopId: String? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        MMHStatusBarHelper.setStatusBarDarkMode(activity)
        return inflater.inflate(R.layout.income_layout, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    // selectDate must be set before initOnlyClickTab, because initDateFilter reads its timeType.
    // The tip managers are built before any request so the callbacks can use them. The store
    // request goes last because its callback starts the main request.
    override fun onFirstUserVisible() {
        selectDate = DateFilterUtil.getTodayDate(TimeType.today.first)
        merchantType = UserManager.getMerchantType()
        initTipManager() //进行错误管理类初始化
        initTitle() //初始化标题功能
        initOnlyClickTab() //初始化时间筛选
        initIncomeItem() //初始化收益列表
        initFunView() //初始化功能模块
        initRefreshLayout() //初始化刷新
        startStoreRequest() //开始请求门店信息
    }

    /**
     * 进行错误管理类初始化
     * */
    private fun initTipManager() {
        mainTipViewManager = TipViewManager(incomeMainError)
        mainTipViewManager?.build()
        mainTipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(type: Int) {
                startRequest()
            }
        })

        storeTipViewManager = TipViewManager(incomeStoreError)
        storeTipViewManager?.build()
        storeTipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(type: Int) {
                startStoreRequest()
            }
        })
    }

    /**
     * 初始化标题功能
     */
    private fun initTitle() {
        incomeTitleBar.initHeight()
        incomeTitleBar.setListener {
            // For any other merchant type, tapping the title does nothing.
            if (merchantType == 2) {
                incomeDropdownView?.openBody(true)
            }
        }
        initDropdown()
    }

    /**
     * 初始化筛选数据
     */
    private fun initDropdown() {
        // Marks the picked index in sortBeanList, keeps the item's requestKey as shopId and shows
        // the item in the title before reloading.
        incomeDropdownView.setOnItemClickListener { bean, index ->
            IncomeDataUtil.changeSortListSelectStatus(sortBeanList, index)
            shopId = bean.requestKey
            incomeTitleBar?.initData(bean)
            startRequest()
        }
    }

    private fun initOnlyClickTab() {
        //初始化时间Tab
        incomeOnlyClickTab.initData(IncomeDateUtil.getTabList())
        incomeOnlyClickTab.setListener(object : OnlyClickTab.Listener {
            override fun click(index: Int, data: OnlyClickTabBean) {
                // The "more" tab opens the drawer filter instead of setting a date straight away.
                if (data.more) {
                    openFilter()
                } else {
                    selectDate = IncomeDateUtil.transform2DateData(data)
                    startRequest()
                }
            }
        })
        initDateFilter()
    }

    /**
     * 初始化时间选择器
     */
    private fun initDateFilter() {
        val timeList = DateFilterUtil.getDateFilterList(selectDate.timeType)
        (incomeDateFilter as DateFilterView).initData(timeList)
        (incomeDateFilter as DateFilterView).setListener(object : DateFilterView.Listener {
            override fun confirm(data: DateFilterBean) {
                // The new date is stored before startRequest, so the request uses the confirmed
                // range, and the tab row is updated to show that range.
                incomeDrawer.closeDrawer(incomeDateFilter)
                incomeOnlyClickTab.updateData(IncomeDateUtil.transform2OnlyClickTab(data))
                selectDate = data
                startRequest()
            }
        })
        // Locked closed so the user cannot swipe it open; only openFilter opens it, from code.
        incomeDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * 打开滑动筛选
     */
    private fun openFilter() {
        // Presets the filter to the current selection, so the drawer opens on what the page is
        // showing.
        incomeDateFilter.updateData(selectDate)
        incomeDrawer.openDrawer(incomeDateFilter)
    }

    /**
     * 初始化收益列表数据
     */
    private fun initIncomeItem() {
        // The first listener opens member management with 1. The second passes the clicked value
        // it to the income order screen together with the current selectDate.
        incomeItem.setListener({
            AppJumpUtil.jumpMemberManage(
                context,
                1,
                merchantType, sortBeanList
            )
        }, {
            AppJumpUtil.jumpIncomeOrder(context, it, merchantType, selectDate, sortBeanList)
        })
        incomeItem.setStyle(IncomeItemView.Companion.TYPE_INCOME_MAIN)
    }

    /**
     * 初始化功能模块数据
     */
    private fun initFunView() {
        // Unlike the list above, these shortcuts pass fixed dates (today, this month) rather than
        // selectDate, and pass getResetStoreData(sortBeanList) rather than the raw list.
        incomeFun.setListener({
            AppJumpUtil.jumpStaff(
                context, merchantType,
                DateFilterUtil.getTodayDate(TimeType.today.first),
                IncomeBaseDataUtil.getResetStoreData(sortBeanList)
            )
        }, {
            AppJumpUtil.jumpIncomeOrder(
                context, 2,
                merchantType, DateFilterUtil.getMonthDate(TimeType.thisMonth.first),
                IncomeBaseDataUtil.getResetStoreData(sortBeanList)
            )
        }, {
            AppJumpUtil.jumpMemberManage(
                context,
                0, merchantType,
                IncomeBaseDataUtil.getResetStoreData(sortBeanList)
            )
        })
    }

    /**
     * 初始化刷新退控件
     */
    private fun initRefreshLayout() {
        incomeRefreshLayout.setOnRefreshListener {
            startRequest()
        }
    }

    /**
     * 开始请求主页数据
     */
    private fun startRequest() {
        // A loading view is shown for every main request, whatever started it.
        LoadingUtil.showLoading(this)
        presenter?.mainRequest(selectDate, shopId)
    }

    //region http

    private fun startStoreRequest() {
        presenter?.storeRequest()
    }

    // A cached delivery only fills the dropdown and title. Only a fresh one (cache false) starts
    // the main request, so each fresh store load triggers one main load.
    override fun storeResponse(cache: Boolean, data: MutableList<IncomeShopDataBean>?) {
        storeTipViewManager?.hideTipView()
        merchantType = UserManager.getMerchantType()
        val sortList = IncomeDataUtil.transform(data, merchantType)
        sortBeanList.clear()
        sortBeanList.addAll(CommonSortBean.transform(sortList))
        incomeDropdownView?.updateList(sortList)
        // The first store is shown in the title only when the list has items; an empty list leaves
        // the title as it was.
        if (sortList.isNotEmpty()) {
            incomeTitleBar?.initData(sortList[0])
        }
        incomeTitleBar?.setStoreType(merchantType)
        if (!cache) {
            startRequest()//开始主页面请求
        }
    }

    // A tip is shown only if no store list has been loaded yet: code -1 gives tip 1002 and any
    // other code gives 1001. If stores are already loaded, the tip is hidden, and the main request
    // starts either way.
    override fun storeError(errorBean: ErrorBean) {
        if (sortBeanList.isEmpty()) {
            if (errorBean.code == -1) {
                storeTipViewManager?.showTipView(1002)
            } else {
                storeTipViewManager?.showTipView(1001)
            }
        } else {
            storeTipViewManager?.hideTipView()
        }
        startRequest()//开始主页面请求
    }

    override fun mainResponse(cache: Boolean, list: MutableList<IncomeItemBean>) {
        // Only a fresh result ends the pull-to-refresh, so a cached delivery does not stop the
        // indicator early.
        if (!cache) {
            incomeRefreshLayout?.finishRefresh()
        }
        mainTipViewManager?.hideTipView()
        incomeItem.initData(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        // finishRefresh(false) ends the refresh as failed. The error code picks the tip type in
        // the same way as storeError.
        incomeRefreshLayout?.finishRefresh(false)
        if (errorBean.code == -1) {
            mainTipViewManager?.showTipView(1002)
        } else {
            mainTipViewManager?.showTipView(1001)
        }
    }

    //endregion
    override fun onDestroy() {
        super.onDestroy()
        // Both tip managers are released after the base class teardown.
        mainTipViewManager?.onDestory()
        storeTipViewManager?.onDestory()
    }

    override fun onRepeatClick(index: Int) {
    }

    //------------------------ MMHBasePresenterFragment start--------------------------------
    override fun createPresenter(): IncomePresenter {
        return IncomePresenter(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time visibility changes, the dropdown is closed and dark status-bar mode is set
        // again.
        incomeDropdownView?.openBody(false)
        MMHStatusBarHelper.setStatusBarDarkMode(activity)
    }

    // Gives the dynamic container this fragment itself.
    override fun getFragment(): Fragment {
        return this
    }

}
