/*
 * Shows member analysis for a store that may or may not be selected: a member count header with
 * one cell per level, plus active and contribution lists built from the returned data. The store
 * comes from the fragment arguments or from the refresh callback, and its request key is passed to
 * the presenter as the shop id. Setup of the tip view and the pull-to-refresh listener waits until
 * the fragment is first visible, and then the first request runs. The presenter answers through
 * mainResponse or mainError. These end the refresh and either rebuild the three sections or show a
 * tip view whose click retries with the loading overlay.
 */
package com.renrevex.income_module.member.anlay

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeDataItemBean
import com.renrevex.income_module.member.anlay.bean.MemberAnalyDataBean
import com.renrevex.income_module.member.anlay.view.MemberAnlayHeadView
import com.renrevex.income_module.member.anlay.view.MemberAnlayItemView
import com.renrevex.income_module.member.listener.IMemberManageListener
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

/**
 * @useDesc 会员分析的fragment
 */
class MemberAnlayFragment : MMHBasePresenterFragment<IMemberAnlayView, MemberAnlayPresenter>(),
    IMemberAnlayView, IMemberManageListener {
    /**
     * Created in initTipManager and null until the fragment is first visible, so before then the
     * safe calls in the response handlers do nothing.
     */
    private var tipViewManager: TipViewManager? = null
    /**
     * Current store filter; when null, the request is sent without a shop id.
     */
    private var selectStore: DropDownBean? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.member_anlay, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
    }

    override fun createPresenter(): MemberAnlayPresenter {
        return MemberAnlayPresenter(this)
    }

    /**
     * @desc 处理传递过来的参数
     * @method getExtra
     */
    private fun getExtra() {
        val arguments = arguments
        // Without arguments the store stays null.
        arguments ?: return

        // The nullable cast allows a missing key, which leaves selectStore null.
        selectStore =
            arguments.getSerializable("EXTRA_SELECT_STORE") as DropDownBean?
    }

    override fun onFirstUserVisible() {
        // The tip manager and refresh listener are set up before the first request, so its result
        // can hide or show the tip view.
        initTipManager()
        initRefresh()
        startRequest(true)
    }

    /**
     * @desc 初始化提示view
     * @method initTipManager
     */
    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.build()
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(position: Int) {
                // Clicking the tip view retries the request with the loading overlay shown.
                startRequest(true)
            }
        })
    }

    /**
     * @desc 初始化刷新控件
     * @method initRefresh
     */
    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.memberAnlayRefresh).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A pull skips the loading overlay; the refresh is ended in mainResponse or
                    // mainError.
                    startRequest(false)
                }
            })
    }

    /**
     * @desc 网络请求的入口方法
     * @method startRequest
     */
    private fun startRequest(showLoading: Boolean) {
        if (showLoading) {
            // The overlay is hidden by the presenter in both its success and error callbacks.
            LoadingUtil.showLoading(this)
        }
        // A null store or a null request key gives a null shop id.
        presenter?.mainRequest(selectStore?.requestKey)
    }

    /**
     * @desc 会员分析页面列表
     * @method mainResponse
     */
    override fun mainResponse(data: MemberAnalyDataBean?) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.memberAnlayRefresh)
        refreshLayout?.finishRefresh()
        // Clears any earlier error tip once data arrives.
        tipViewManager?.hideTipView()

        // With null data, each section's texts are set to null and its container is cleared with
        // nothing added.
        initMemberNum(data?.level)
        initMemberAnlayActive(data?.active)
        initMemberAnlayDevote(data?.contribute)
    }

    /**
     * @desc 创建会员数据
     * @method initMemberNum
     */
    private fun initMemberNum(data: IncomeDataItemBean?) {
        requireView().findViewById<TextView>(R.id.memberAnlayNum)?.text = data?.value
        requireView().findViewById<TextView>(R.id.memberAnlayNumText)?.text = data?.title

        // Stops here if the header container is not in the layout.
        requireView().findViewById<LinearLayout>(R.id.memberAnlayLevelManage) ?: return

        // Cleared first so that a refresh replaces the cells instead of appending to them.
        requireView().findViewById<LinearLayout>(R.id.memberAnlayLevelManage).removeAllViews()
        data?.units?.forEachIndexed { index, unitsItemBean ->
            val memberAnlayHeadView = MemberAnlayHeadView(activity as Context)
            // A zero width with weight 1 splits the row evenly, so with three units each cell
            // takes a third.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            memberAnlayHeadView.layoutParams = params
            memberAnlayHeadView.initData(unitsItemBean)
            requireView().findViewById<LinearLayout>(R.id.memberAnlayLevelManage)
                .addView(memberAnlayHeadView)
            // Adds a divider after every cell except the last; three units give cell, line, cell,
            // line, cell, which is five children.
            if (index != data.units!!.size - 1) {
                val lineView = View(activity)
                // The divider is 0.5 by 30 dp, converted to pixels.
                lineView.layoutParams = ViewGroup.LayoutParams(
                    MMHDisplayHelper.dip2px(0.5f),
                    MMHDisplayHelper.dip2px(30f)
                )
                lineView.setBackgroundColor(Color.parseColor("#DF5600"))
                requireView().findViewById<LinearLayout>(R.id.memberAnlayLevelManage)
                    .addView(lineView)
            }
        }
    }

    /**
     * @desc 创建活跃数
     * @method initMemberAnlayActive
     */
    private fun initMemberAnlayActive(data: IncomeDataItemBean?) {
        requireView().findViewById<TextView>(R.id.memberAnlayActiveTitle).text = data?.title

        requireView().findViewById<LinearLayout>(R.id.memberAnlayDevoteContainer) ?: return

        // Cleared before adding so that repeated responses do not stack items.
        requireView().findViewById<LinearLayout>(R.id.memberAnlayActiveContainer).removeAllViews()
        // Adds one item view per unit, in the order the units arrive.
        data?.units?.forEach { unitsItemBean ->
            val itemView = MemberAnlayItemView(activity as Context)
            itemView.initData(unitsItemBean)
            requireView().findViewById<LinearLayout>(R.id.memberAnlayActiveContainer)
                .addView(itemView)
        }
    }

    /**
     * @desc 创建贡献数
     * @method initMemberAnlayDevote
     */
    private fun initMemberAnlayDevote(data: IncomeDataItemBean?) {
        requireView().findViewById<TextView>(R.id.memberAnlayDevoteTitle)?.text = data?.title

        requireView().findViewById<LinearLayout>(R.id.memberAnlayDevoteContainer) ?: return

        // Cleared before adding so that a refresh replaces the old items.
        requireView().findViewById<LinearLayout>(R.id.memberAnlayDevoteContainer).removeAllViews()
        data?.units?.forEach { unitsItemBean ->
            val itemView = MemberAnlayItemView(activity as Context)
            itemView.initData(unitsItemBean)
            requireView().findViewById<LinearLayout>(R.id.memberAnlayDevoteContainer)
                .addView(itemView)
        }
    }

    /**
     * @desc 请求错误
     * @method mainError
     */
    override fun mainError(errorBean: ErrorBean) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.memberAnlayRefresh)
        // Passes false, where the success path passes no argument.
        refreshLayout?.finishRefresh(false)
        // A code of -1 selects one tip type and any other code the other; clicking either retries
        // through the listener set in initTipManager.
        if (errorBean.code == -1) {
            tipViewManager?.showTipView(1002)
        } else {
            tipViewManager?.showTipView(1001)
        }
    }

    /**
     * @desc 门店选择后的回调
     * @method refresh
     */
    override fun refresh(selectStore: DropDownBean?) {
        // The new store, possibly null, replaces the old one before a request is made with the
        // overlay shown.
        this.selectStore = selectStore
        startRequest(true)
    }

    /**
     * @desc 销毁
     * @method onDestroy
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the tip manager after the base teardown; it is null if the fragment never
        // became visible.
        tipViewManager?.onDestory()
    }
}
