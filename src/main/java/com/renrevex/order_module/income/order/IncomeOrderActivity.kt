/*
 * Shows income orders in four tabbed pages with a date filter drawer and, outside preview mode, a
 * store sort bar. initData reads the intent extras first, because every later step uses storeType,
 * selectDate or sortBeanList. selectDate and selectStore are the shared state. When the user
 * confirms a date or picks a store, the activity updates the visible label and calls refresh on
 * every entry in listeners. The pager adapter adds each page fragment to that list when it creates
 * the page and removes it when the page is destroyed.
 */
package com.renrevex.order_module.income.order

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.order_module.R
import com.renrevex.order_module.income.order.listener.IIncomeOrderListener
import com.renrevex.order_module.income.order.utils.IncomeOrderDataUtil
import com.renrevex.order_module.income.order.utils.IncomeOrderSortUtil
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterUtil
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterView
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import com.renrevex.uikit_library.widget.sort.CommonSortView
import com.renrevex.uikit_library.widget.tablayout.TabBean

import kotlinx.android.synthetic.main.income_order.*

class IncomeOrderActivity : MMHBaseActivity() {

    // Intent extra keys for this screen. STORE_TYPE_PREVIEW selects preview mode, and any other
    // store type value gives the normal mode with the sort bar.
    companion object {
        const val EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE"
        const val EXTRA_SELECT_DATE = "EXTRA_SELECT_DATE"
        const val EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE"
        const val EXTRA_STORE_LIST = "EXTRA_STORE_LIST"

        const val STORE_TYPE_PREVIEW = 1
    }

    // The default 2 maps to tab 0 through setCurrentItem.
    private var orderType = 2
    private var storeType = STORE_TYPE_PREVIEW
    // Assigned in getExtra, so nothing may read it before initData runs.
    private lateinit var selectDate: DateFilterBean
    private lateinit var sortBeanList: List<CommonSortBean>
    private var selectStore: CommonSortBean? = null

    // Only assigned in preview mode, and the only code that touches it checks the same storeType
    // condition first.
    private lateinit var titleRightText: TextView

    // The adapter receives this same list object and changes it, so it holds whichever page
    // fragments currently exist.
    private var listeners = ArrayList<IIncomeOrderListener>()

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.income_order)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTitleBar()
        initSort()
        initDateFilter()
        initViewPager()
    }

    private fun getExtra() {
        orderType = intent.getIntExtra(EXTRA_ORDER_TYPE, 2)
        storeType = intent.getIntExtra(EXTRA_STORE_TYPE, STORE_TYPE_PREVIEW)
        // Callers must pass a DateFilterBean here, because a missing extra makes this non-null
        // cast throw.
        selectDate = intent.getSerializableExtra(EXTRA_SELECT_DATE) as DateFilterBean
        sortBeanList =
            GsonUtil.getObjectOrList(intent.getStringExtra(EXTRA_STORE_LIST), CommonSortBean::class.java) as List<CommonSortBean>
        // The initial store is chosen from the parsed list; it may be null, and the pages receive
        // it as it is.
        selectStore = IncomeOrderDataUtil.getSelectStoreData_2(sortBeanList)

    }

    private fun initTitleBar() {
        incomeOrderTopBar.setTitle("订单管理")
        incomeOrderTopBar.addLeftBackImageButton()?.setOnClickListener { finish() }

        if (storeType == STORE_TYPE_PREVIEW) {
            titleRightText = TextView(this)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.rightMargin = MMHDisplayHelper.dip2px(12)
            titleRightText.layoutParams = params

            titleRightText.textSize = 13f
            titleRightText.setTextColor(MMHColorConstant.getColorC5())
            titleRightText.gravity = Gravity.CENTER
            titleRightText.setSingleLine()
            // The 132dp width cap and the end ellipsis keep a long date range on one line of the
            // title bar.
            titleRightText.maxWidth = MMHDisplayHelper.dip2px(132)
            titleRightText.ellipsize = TextUtils.TruncateAt.END
            titleRightText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                titleRightText.resources.getDrawable(R.drawable.base_income_sort_date),
                null
            )
            // This is the initial label only; confirm replaces it after each date choice.
            titleRightText.text = selectDate.text
            titleRightText.setOnClickListener {
                openFilter()
            }

            incomeOrderTopBar.addRightView(titleRightText, MMHViewHelper.generateViewId())
        }
    }


    private fun initSort() {
        if (storeType == STORE_TYPE_PREVIEW) {
            // 预览页面
            incomeOrderSort.visibility = View.GONE
            // In preview mode the sort bar is hidden, so the pager has no top gap. This cast
            // requires the container's parent to be a FrameLayout.
            incomeOrderPagerContainer.layoutParams.run {
                (this as FrameLayout.LayoutParams).topMargin = 0
                incomeOrderPagerContainer.requestLayout()
            }
        } else {
            // 正常进入/页面
            incomeOrderSort.visibility = View.VISIBLE
            incomeOrderPagerContainer.layoutParams.run {
                (this as FrameLayout.LayoutParams).topMargin = MMHDisplayHelper.dip2px(40)
                incomeOrderPagerContainer.requestLayout()
            }
            initSortDetail()
        }
    }

    private fun initSortDetail() {
        incomeOrderSort.setOnItemClickListener(object : CommonSortView.OnItemClickListener {
            override fun onHeadClick(data: CommonSortBean?, position: Int) {
                // The filter head opens the drawer instead of a dropdown. Any other head position
                // toggles the list registered under that position string.
                if (position == IncomeOrderSortUtil.SORT_POSITION_FILTER) {
                    // 日期筛选
                    openFilter()
                } else {
                    // 门店列表
                    incomeOrderSort.updateList(position.toString())
                }
            }

            // Picking a store relabels the active head and pushes the current date and the new
            // store to every live page.
            override fun onItemClick(data: CommonSortBean?, position: Int, currentSelectHeadPosition: Int) {
                selectStore = data
                incomeOrderSort.updateHead(selectStore?.text, currentSelectHeadPosition)

                listeners.forEach {
                    it.refresh(selectDate, selectStore)
                }
            }
        })
        // The body list is registered under SORT_POSITION_STORE as a string, which is the same key
        // that onHeadClick later passes to updateList.
        incomeOrderSort.initHead(IncomeOrderSortUtil.createSortHeadData(sortBeanList, selectDate))
        incomeOrderSort.initList(
            IncomeOrderSortUtil.createSortBodyData(sortBeanList),
            IncomeOrderSortUtil.SORT_POSITION_STORE.toString()
        )
    }


    private fun initDateFilter() {
        // The offered presets depend on the time type of the date passed in at launch.
        val filterList = DateFilterUtil.getDateFilterList(selectDate.timeType)
        incomeOrderDateFilter.initData(filterList, true)
        incomeOrderDateFilter.setListener(object : DateFilterView.Listener {
            override fun confirm(data: DateFilterBean) {
                // The drawer closes before the labels and the pages are updated.
                incomeOrderDrawer.closeDrawer(incomeOrderDateFilter)

                val showText: String?
                if (data.timeType == TimeType.userDefined.first) {
                    showText = DateFilterUtil.getStartEndText(data)
                } else {
                    showText = data.text ?: ""
                }

                // In preview mode the date label sits in the title bar. Otherwise it sits in the
                // sort bar's filter head.
                if (storeType == STORE_TYPE_PREVIEW) {
                    // 预览
                    titleRightText.text = showText
                } else {
                    // 正常使用
                    incomeOrderSort.updateHead(showText, IncomeOrderSortUtil.SORT_POSITION_FILTER)
                }

                // selectDate is stored before the broadcast, so the listeners and the next
                // openFilter both see the new choice.
                selectDate = data
                listeners.forEach {
                    it.refresh(selectDate, selectStore)
                }
            }
        })

        // Locked closed, the drawer cannot be opened by a swipe. openFilter can still open it
        // through code.
        incomeOrderDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun openFilter() {
        // The drawer is loaded with the current selection before it opens, so it shows what is
        // already in effect.
        incomeOrderDateFilter.updateData(selectDate)
        incomeOrderDrawer.openDrawer(incomeOrderDateFilter)
    }


    private fun initViewPager() {
        // The adapter only gets the initial date and store. Later changes reach the pages through
        // listeners.
        val adapter = IncomeOrderPagerAdapter(supportFragmentManager, listeners, selectDate, selectStore)
        incomeOrderPager.adapter = adapter
        // With four pages the limit is 3, so every page stays alive and registered, and each one
        // receives refresh calls.
        incomeOrderPager.offscreenPageLimit = adapter.count - 1

        incomeOrderTab.setViewPager(
            incomeOrderPager, arrayOf(
                TabBean("线下订单"),
                TabBean("线上订单"),
                TabBean("云仓订单"),
                TabBean("大电商订单")
            )
        )

        setCurrentItem(orderType)
    }

    // Maps an order type to a tab index (2→0, 1→1, 3→2, 4→3), the reverse of the adapter's
    // position mapping. Any other value leaves the pager on its current page.
    private fun setCurrentItem(orderType: Int) {
        when (orderType) {
            2 -> {
                incomeOrderPager.currentItem = 0
            }
            1 -> {
                incomeOrderPager.currentItem = 1
            }
            4 -> {
                incomeOrderPager.currentItem = 3
            }
            3 -> {
                incomeOrderPager.currentItem = 2
            }
        }
    }
}
