/*
 * Shows the shopping cart as one RecyclerView list of partition rows, followed by paged
 * recommendation goods. Cart data is requested through the presenter's mainRequest and comes back
 * in mainResponse or error, which rebuild partList and pass it to the adapter through
 * dealCartPartList. A full request then loads recommendations again from page 1, while a cart-only
 * request reuses the recommendations already loaded. Row widgets, the title bar and the bottom bar
 * call the ICartCallback methods. These either change the edit-mode selection locally or send a
 * presenter request whose success handler reloads the cart only.
 */
package com.renrevex.cart_module.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.bean.settlement.SettlementParamsBean
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.cart_module.CartPresenter
import com.renrevex.cart_module.ICartView
import com.renrevex.cart_module.R
import com.renrevex.cart_module.bean.CartDataBean
import com.renrevex.cart_module.bean.params.CartGiftUpdatedParamsBean
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.CartPartType
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.cart_module.utils.CartUtil
import com.renrevex.cart_module.widget.CartTitleBar
import com.renrevex.cart_module.widget.bottom.CartBottomStatus
import com.renrevex.cart_module.widget.gift.CartGiftDialogView
import com.renrevex.cart_module.widget.prom.CartPromDialogView
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.recommend.IRecommendCallback
import com.renrevex.mmh_ui_module.recommend.RecommendRequestUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.uikit_library.dialog.MMHBottomSheet
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.util.MMHStatusBarHelper

import kotlinx.android.synthetic.main.cart_layout.*

import java.util.ArrayList

/**
 * Acts as the cart view for CartPresenter, as the row and bar callback for the cart widgets, and
 * as the receiver of recommendation results, so all list state lives in the fields below.
 */
class CartFragment : MMHBasePresenterFragment<ICartView, CartPresenter>(), ICartView, IDynamicFragmentContainer,ICartCallback, IRecommendCallback {

    private var showBack = false //是否显示返回键
    private var cartAdapter: CartAdapter? = null
    /**
     * Holds the cart rows from the latest response or error only; recommendations are appended
     * separately whenever the adapter list is rebuilt.
     */
    private var partList = ArrayList<IPartitionBean>() //购物车接口数据集合
    /**
     * Builds up across load-more pages and is cleared only in startRequestRecommend, so cart-only
     * reloads can show the pages already fetched.
     */
    private var recommendList = ArrayList<MMHGoodsBean>() //推荐数据集合
    /**
     * Holds the next page to ask for, because each request passes recommendPage++ (the current
     * value, then increments it).
     */
    private var recommendPage = 1 //推荐页数
    /**
     * Decides whether selection callbacks change rows locally (edit) or send a presenter request
     * (normal), and is passed to CartUtil whenever rows are built.
     */
    private var bottomStatus = CartBottomStatus.TYPE_NORMAL //底部menu状态
    /**
     * Sent with every mainRequest; it is set from the title bar's refreshCart callback or from
     * updateTitle when the fragment becomes visible again.
     */
    private var areaCode: String? = null //当前修改的地址code码
    private var giftDialogView: CartGiftDialogView? = null
    private var promDialogView: CartPromDialogView? = null
    private var giftDialog: MMHBottomSheet? = null
    private var promDialog: MMHBottomSheet? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        MMHStatusBarHelper.setStatusBarLightMode(activity)
        return inflater.inflate(R.layout.cart_layout, container, false)
    }

    /**
     * Left empty because all setup is deferred to onFirstUserVisible.
     */
    override fun initData(savedInstanceState: Bundle?) {}

    override fun onFirstUserVisible() {
        // Must run before initBar, which reads showBack to decide whether the back button is
        // shown.
        getIntentData()
        initBar()
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * 获取传递过来的数据
     */
    private fun getIntentData(){
        val arguments = fragment.arguments
        showBack = arguments?.getBoolean("EXTRA_SHOW_BACK", false) ?: false
    }

    /**
     * 初始化顶部bar
     */
    private fun initBar() {
        if (showBack) {
            //显示返回键
            cartTitleBack.visibility = View.VISIBLE
            cartTitleBack.setOnClickListener {
                if (activity != null) {
                    activity.finish()
                }
            }
        } else {
            //不显示返回键
            cartTitleBack.visibility = View.GONE
        }
        cartTitleBar.initTitle(object: CartTitleBar.Listener{
            override fun click(currentStatus: Int) {
                bottomStatus = currentStatus
                // Rebuilds the rows for the new mode from the bottom bar's state and replaces the
                // adapter range from 0 to the list size, without calling the server.
                var list: List<IPartitionBean> = CartUtil.getNormalOrEditCartList(cartBottomBar, bottomStatus)
                if(cartAdapter != null){
                    cartAdapter!!.updatePartitionList(list, 0, list.size)
                }
                cartBottomBar.setDataStatus(currentStatus)
            }

            override fun refreshCart(districtCode: String?) {
                areaCode = districtCode
                // Runs a full reload with the loading indicator, which also restarts
                // recommendations from page 1 because the district has changed.
                startCartRequest(true)
            }
        })
        cartBottomBar.setCallback(this)
    }

    /**
     * 初始化下拉刷新
     */
    private fun initRefreshLayout() {
        cartRefreshLayout.setOnRefreshListener{
            /**
             * 下拉刷新
             */
            startCartRequest(false)
        }
        cartRefreshLayout.setOnLoadMoreListener {
            /**
             * 上拉加载
             */
            RecommendRequestUtil.requestRecommend(recommendPage++, this)
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Uses the number as the grid's span count; each row's span size is left to the adapter.
        cartRecycler.layoutManager = GridLayoutManager(appContext, 2520)
        // Created only once, so calling this again keeps the existing adapter and its list.
        if(cartAdapter == null){
            cartAdapter = CartAdapter(activity, this)
        }
        cartRecycler.adapter = cartAdapter
    }

    /**
     * 获取购物车数据
     */
    private fun startCartRequest(showLoading: Boolean) {
        //重置推荐商品页数为1
        recommendPage = 1
        if (presenter != null) {
            // The second argument marks a full request; startOnlyCartRequest passes true instead,
            // and the same areaCode goes with both.
            presenter.mainRequest(showLoading, false, areaCode)
        }
    }

    /**
     * 购物车单接口
     */
    private fun startOnlyCartRequest(showLoading: Boolean) {
        if (presenter != null) {
            presenter.mainRequest(showLoading, true, areaCode)
        }
    }

    /**
     * 请求推荐数据
     */
    private fun startRequestRecommend() {
        // Clears the old pages before requesting page 1 so a full reload never duplicates
        // recommendation goods.
        recommendList.clear()
        RecommendRequestUtil.requestRecommend(recommendPage++, this)
    }

    /**
     * 购物车数据请求成功
     */
    override fun mainResponse(onlyCartRequest: Boolean, data: CartDataBean?) {
        cartRefreshLayout?.finishRefresh()
        partList.clear()
        // An empty cart shows the placeholder rows and hides both the title bar's right control
        // and the bottom bar.
        if (CartUtil.showEmptyData(data)) {
            partList.addAll(CartUtil.createEmptyData())
            cartTitleBar?.showRight(false)
            cartBottomBar?.showBar(false)
        } else{
            // Builds the rows with the current bottomStatus, so a reload during edit mode keeps
            // the edit-mode layout.
            val buyGoodsList: List<IPartitionBean> = CartUtil.createSupplierData(data, bottomStatus) //本次请求的购买商品集合
            partList.addAll(buyGoodsList)
            // 有失效商品时追加失效数据
            if (!data?.invalidCartList.isNullOrEmpty()) {
                // Invalid goods are appended after the buyable rows.
                partList.addAll(CartUtil.createInvalidData(data?.invalidCartList))
            }
            // The right control is shown only when there are buyable goods, even if invalid goods
            // exist.
            cartTitleBar?.showRight(!buyGoodsList.isEmpty())
            cartTitleBar?.setDataStatus(bottomStatus)
            cartBottomBar?.showBar(true)
            cartBottomBar?.setDataStatus(bottomStatus)
            cartBottomBar?.initData(CartUtil.getBottomData(bottomStatus))
        }
        dealCartPartList(onlyCartRequest)
    }

    /**
     * 购物车数据请求失败
     */
    override fun error(onlyCartRequest: Boolean, errorBean: ErrorBean) {
        cartRefreshLayout?.finishRefresh()
        partList.clear()
        partList.addAll(CartUtil.createEmptyData())
        cartTitleBar?.showRight(false)
        cartBottomBar?.showBar(false)
        dealCartPartList(onlyCartRequest)
    }

    /**
     * 处理购物车返回的数据
     */
    private fun dealCartPartList(onlyCartRequest: Boolean) {
        if(cartAdapter != null){
            // A cart-only reload puts the recommendations already loaded back after the new cart
            // rows. A full reload shows the cart rows alone until the first recommendation page
            // arrives.
            cartAdapter!!.updateOrResetData(if (onlyCartRequest) RecommendRequestUtil.getPartListConcatRecommend(partList, recommendList) else partList)
        }
        if (!onlyCartRequest) {
            startRequestRecommend()
        }
    }

    /**
     * 推荐数据请求成功
     */
    override fun onRecommendSuccess(response: List<MMHGoodsBean>) {
        // A page with fewer than 20 goods is taken as the last one. Example: 12 goods disables
        // further load-more; 20 goods allows another page.
        if (response.size < 20) {
            //没有更多推荐数据
            cartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            cartRefreshLayout?.finishLoadMore()
        }
        //更新推荐数据集合
        recommendList.addAll(response)
        if(cartAdapter != null){
            // Rebuilds the whole list as cart rows plus every recommendation page loaded so far.
            cartAdapter!!.resetData(RecommendRequestUtil.getPartListConcatRecommend(partList, recommendList))
        }
    }

    /**
     * 推荐数据请求失败
     */
    override fun onRecommendError(errorBean: ErrorBean) {
        // Stops load-more and shows only the cart rows; recommendList still keeps its goods for
        // the next cart-only reload.
        cartRefreshLayout?.finishLoadMoreWithNoMoreData()
        if(cartAdapter != null){
            cartAdapter!!.resetData(partList)
        }
    }

    /**
     * 清除失效商品成功
     *
     */
    override fun clearInvalidGoodsSuccess() {
        // 找到失效的bark 和 失效的商品进行数据的移除
        var currentList = ArrayList<IPartitionBean>()
        // Works on a copy so the adapter's list is not changed while it is being walked.
        if (!cartAdapter?.list.isNullOrEmpty()) {
            currentList.addAll(cartAdapter?.list!!)
        }
        // Walks from the end so that removing an entry does not shift the indices of entries not
        // yet visited.
        cartAdapter?.list?.withIndex()?.reversed()?.forEach { (itemPosition, item) ->
            if (item.partitionType == CartPartType.TYPE_INVALID) {
                // 需要移除  失效商品
                if (currentList.size > itemPosition) {
                    // Each removal is bounds-checked. After the first removal, the second one
                    // takes out whatever entry has moved into the same index.
                    currentList.removeAt(itemPosition)
                }
                // 直管的移除失效 bark
                if (currentList.size > itemPosition) {
                    currentList.removeAt(itemPosition)
                }
            }
        }
        if(cartAdapter != null){
            cartAdapter!!.resetData(currentList)
        }
    }

    /**
     * 修改购买数量成功
     */
    override fun updateBuyNumberSuccess() {
        // A successful change reloads only the cart, so loaded recommendations stay in place.
        startOnlyCartRequest(false)
    }

    /**
     * 修改购买数量失败
     */
    override fun updateBuyNumberError() {
        //需要刷新界面
        if(cartAdapter != null){
            // Redraws the rows from the adapter's current, unchanged data.
            cartAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 删除商品成功
     */
    override fun deleteGoodsSuccess() {
        startOnlyCartRequest(false)
    }

    /**
     * 修改商品选中状态成功
     */
    override fun updateSelectedSuccess() {
        startOnlyCartRequest(false)
    }

    /**
     * 修改商品是否选中状态(包括普通商品和赠品)
     */
    override fun updateGiftSelectedSuccess() {
        startOnlyCartRequest(false)
    }

    /**
     * 获取赠品列表
     */
    override fun getGiftList(data: CartPromBean.CartPromData?, promBarPartIndex: Int) {
        // The dialog and its body view are built on the first call and reused afterwards. Each
        // call reloads the view with the new data and the index of the bar that asked.
        if(giftDialog == null){
            giftDialogView = CartGiftDialogView(activity, null, 0, this)
            giftDialog = MMHBottomSheet.BottomContainerBuilder(activity)
                .addBodyView(giftDialogView)
                .setHeightPercent(0.75)
                .showCloseBtn(true)
                .build()
        }
        if(giftDialogView != null){
            giftDialogView!!.initData(data, promBarPartIndex)
        }
        if(giftDialog != null){
            giftDialog!!.show()
        }
    }

    /**
     * 选中赠品
     */
    override fun selectGift(bean: CartGiftUpdatedParamsBean, promBarPartIndex: Int) {
        if(giftDialog != null){
            // The dialog is closed before the request, and the list is refreshed by
            // updateGiftSelectedSuccess once it succeeds.
            giftDialog!!.dismiss()
        }
        if(presenter != null){
            presenter.updateGiftSelected(bean)
        }
    }

    /**
     * 获取活动列表
     */
    override fun getPromList() {
        // Built lazily once like the gift dialog, but filled each time from
        // CartUtil.createPromData rather than from passed-in data.
        if(promDialog == null){
            promDialogView = CartPromDialogView(activity, null, 0, this)
            promDialog = MMHBottomSheet.BottomContainerBuilder(activity)
                .addBodyView(promDialogView)
                .setHeightPercent(0.75)
                .showCloseBtn(true)
                .build()
        }
        if(promDialogView != null){
            promDialogView!!.initData(CartUtil.createPromData())
        }
        if(promDialog != null){
            promDialog!!.show()
        }
    }

    /**
     * 选中活动
     */
    override fun selectProm() {
        // Only closes the dialog; this method sends no request.
        if(promDialog != null){
            promDialog!!.dismiss()
        }
    }

    /**
     * 清除失效商品
     *
     */
    override fun clearInvalidGoods() {
        if(presenter != null){
            presenter.clearInvalidGoods()
        }
    }

    /**
     * 选中商品
     */
    override fun selectGoodsBySingle(goodsPartIndex: Int, cartId: Long, goodsSelectStatus: Int) {
        // In edit mode, selection only marks rows for deletion locally. In normal mode, it is sent
        // to the server and followed by a cart-only reload in updateSelectedSuccess.
        if(bottomStatus == CartBottomStatus.TYPE_EDIT){
            var editCartList = CartUtil.getEditCartListBySelectSingle(
                goodsPartIndex,
                cartId,
                goodsSelectStatus,
                cartBottomBar,
                bottomStatus
            )
            if(cartAdapter != null){
                cartAdapter!!.updatePartitionList(editCartList, 0, editCartList.size)
            }
        }else{
            if(presenter != null){
                // Sends the single cart id as a string, the same parameter form the store and
                // select-all cases pass as paramCartIds.
                presenter.updateSelected(cartId.toString())
            }
        }
    }

    /**
     * 按店铺选中商品
     */
    override fun selectGoodsByStore(storeBarPartIndex: Int, storeId: Long, storeSelectStatus: Int, paramCartIds: String?) {
        // Same split as selectGoodsBySingle, but covering every item of one store.
        if(bottomStatus == CartBottomStatus.TYPE_EDIT){
            var editCartList =
                CartUtil.getEditCartListBySelectStore(
                    storeBarPartIndex,
                    storeId,
                    storeSelectStatus,
                    cartBottomBar,
                    bottomStatus
                )
            if(cartAdapter != null){
                cartAdapter!!.updatePartitionList(editCartList, 0, editCartList.size)
            }
        }else{
            if(presenter != null){
                presenter.updateSelected(paramCartIds)
            }
        }
    }

    /**
     * 全选商品
     */
    override fun selectGoodsByAll(allSelectStatus: Int, paramCartIds: String?) {
        // Same split again, covering the whole cart.
        if(bottomStatus == CartBottomStatus.TYPE_EDIT){
            var editCartList =
                CartUtil.getEditCartListBySelectAll(allSelectStatus, cartBottomBar, bottomStatus)
            if(cartAdapter != null){
                cartAdapter!!.updatePartitionList(editCartList, 0, editCartList.size)
            }
        }else{
            if(presenter != null){
                presenter.updateSelected(paramCartIds)
            }
        }
    }

    /**
     * 去结算
     */
    override fun goSettle() {
        var bean = SettlementParamsBean()
        bean.cartFlag = true
        // Sends the delivery code of the address currently stored as selected, together with the
        // cart flag.
        bean.userAddressId = AddressStorageUtil.getSelectAddress().deliveryCode
        AppJumpUtil.jumpSettlement(activity,bean)
    }

    /**
     *  删除商品
     */
    override fun delGoods(delGoodsNum: Int, ids: String) {
        // Asks for confirmation first; the delete request is sent only from the second action.
        MMHDialog.MessageDialogBuilder(activity)
            .setMessage("您确认要删除这" + delGoodsNum + "件商品吗？")
            .setMessageGravity(Gravity.CENTER)
            .setMessageMaxLines(2)
            .setMessageTextSize(16)
            .addAction("取消", 2, { dialog, position -> dialog.dismiss() })
            .addAction("删除", 0, { dialog, position ->
                dialog.dismiss()
                if(presenter != null){
                    presenter.deleteGoods(ids)
                }
            })
            .create()
            .show()
    }

    /**
     * 添加或者减少商品数量
     */
    override fun getBuyNum(count: Int, cartId: Long) {
        if(presenter != null){
            // The result arrives in updateBuyNumberSuccess or updateBuyNumberError.
            presenter.updateBuyNumber(count, cartId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the title bar release whatever it holds. The dialogs are dismissed and dropped so
        // they do not outlive the fragment.
        if(cartTitleBar != null){
            cartTitleBar!!.destroy()
        }
        if(giftDialog != null){
            giftDialog!!.dismiss()
        }
        giftDialog = null
        if(promDialog != null){
            promDialog!!.dismiss()
        }
        promDialog = null
    }

    /**
     * Passes this fragment in both the view and the second constructor argument.
     */
    override fun createPresenter(): CartPresenter = CartPresenter(this, this)

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Called when the already selected entry is clicked again: it scrolls back to the top and
     * closes any open refresh header or load-more footer.
     */
    override fun onRepeatClick(index: Int) {
        if(cartRecycler != null){
            cartRecycler.smoothScrollToPosition(0)
        }
        if(cartRefreshLayout != null){
            cartRefreshLayout.closeHeaderOrFooter()
        }
    }

    override fun onReUserVisible() {
        // Takes the area code from updateTitle's return value for the currently selected address,
        // and uses null when the title bar is gone.
        areaCode = if(cartTitleBar != null){
            cartTitleBar!!.updateTitle(AddressStorageUtil.getSelectAddress())
        }else{
            null
        }

        // Reloads only the cart with the loading indicator, keeping the recommendations that are
        // already loaded.
        startOnlyCartRequest(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Applies the light status bar again whenever the fragment is shown, matching what
            // initView sets.
            MMHStatusBarHelper.setStatusBarLightMode(activity)
        }
    }

}
