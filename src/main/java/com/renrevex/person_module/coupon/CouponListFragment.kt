/*
 * Shows a paged coupon list whose source depends on the "tag" argument: "canReceive" loads
 * receivable coupons, and any other tag loads the user's coupons filtered by the couponStatus
 * argument. The presenter answers through ICouponView; list results set the paging fields and
 * append rows. Tapping receive on a row goes to the presenter, and on success the fragment toasts,
 * posts CouponReceiveSuccessEvent and reloads from page 1. Because each instance stays registered
 * with EventBus from onCreate to onDestroy, every live instance tagged "notUsed" also reloads on
 * that event.
 */
package com.renrevex.person_module.coupon

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.baselist.BaseListFragment
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.bean.coupon.CouponItemBean
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.EventBusManager
import com.renrevex.base_module.widget.coupon.CouponItemView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.coupon.bean.CouponBean

import org.greenrobot.eventbus.Subscribe

class CouponListFragment : BaseListFragment<CouponItemBean, ICouponView, CouponPresenter>(), ICouponView,
    CouponItemView.ClickListener {

    private var pageTag: String = ""

    private var couponStatus: String = ""

    private var receivePos: Int = 0

    /**
     * Ignores isRefresh; the page that is fetched comes only from mCurrentPage.
     */
    override fun onRequestData(isRefresh: Boolean) {
        requestData();
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onFirstUserVisible() {
        refreshData()
    }

    override fun createPresenter(): CouponPresenter {
        return CouponPresenter(this, this)
    }

    override fun onTipViewClick(tipConfig: Int) {
        // 3010 is the empty-list tip, whose action leads back to the home page
        if (tipConfig == 3010) {
            AppJumpUtil.jumpHome(activity)
        } else {
            refreshData()
        }
    }

    override fun onItemClick(view: View, itemData: CouponItemBean, position: Int) {

    }

    /**
     * A null data block is skipped, so neither the paging fields nor the rows change.
     */
    override fun mainResponse(response: CouponBean) {
        response.data?.let {
            mPages = it.pages
            mPageSize = it.pageSize
            loadDatas(it.data)
        }
    }

    override fun receiveSuccess() {
        ToastUtil.toast("领取成功")
        EventBusManager.post(CouponReceiveSuccessEvent())
        refreshData()
    }

    override fun error(errorBean: ErrorBean) {
        // This one server message is dropped before any toast or error tip view is shown.
        if ("已达到领取上限" == errorBean.msg) {
            return
        }
        ToastUtil.toast(errorBean?.msg)
        showErrorTipView(errorBean!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.register(this)
    }

    override fun initBundleData() {
        var bundle = arguments
        bundle?.apply {
            pageTag = getString("tag", "").toString()
            // Stored as text, so status 1 is sent as "1" in the presenter's status query
            // parameter; a missing argument gives "0".
            couponStatus = getInt("couponStatus", 0).toString()
        }
    }


    override fun getItemLayoutView(): View {
        return CouponItemView(activity)
    }

    /**
     * Makes this fragment each row's receive listener, so a tap ends in click() with that row's
     * coupon id and position.
     */
    override fun onBindItemView(holder: RecyclerViewHolder?, item: CouponItemBean?, position: Int) {
        holder?.itemView.let {
            if (it is CouponItemView) {
                it?.initData(item, pageTag, position)
                it.setReceiveClickListener(this)
            }
        }
    }


    override fun click(couponId: Long, position: Int) {
        receivePos = position
        presenter?.receiveCoupon(couponId)
    }

    /**
     * The "canReceive" request takes no status filter; every other tag sends couponStatus.
     */
    private fun requestData() {
        if ("canReceive" == pageTag) {
            presenter?.requestCanReceive(mCurrentPage)
        } else {
            presenter?.mainRequest(mCurrentPage, couponStatus)
        }
    }

    /**
     * Clears the rows and resets to page 1 before requesting, so a reload never appends to stale
     * data.
     */
    private fun refreshData() {
        datas.clear()
        createAdapter().notifyDataSetChanged()
        mCurrentPage = 1
        requestData()
    }

    override fun initOtherView() {
        getRootView()?.apply {
            setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }

    /**
     * Only "notUsed" lists reload here; the list that sent the event has already refreshed itself
     * in receiveSuccess.
     */
    @Subscribe
    fun couponReceiveSuccess(event: CouponReceiveSuccessEvent) {
        if ("notUsed" == pageTag) {
            refreshData()
        }
    }

    /**
     * The same code that onTipViewClick checks, so the empty-list tip sends the user home instead
     * of retrying.
     */
    override fun getEmptyViewTipConfig(): Int {
        return 3010
    }

    companion object {
        /**
         * The keys must match the ones initBundleData reads back.
         */
        fun newInstance(tag: String, status: Int): CouponListFragment {
            var fragment: CouponListFragment = CouponListFragment()
            var bundle = Bundle()
            bundle.putString("tag", tag)
            bundle.putInt("couponStatus", status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
