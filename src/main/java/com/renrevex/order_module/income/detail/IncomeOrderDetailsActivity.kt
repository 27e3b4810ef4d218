/*
 * Shows the details of one income order: it reads the order number and state from the intent
 * extras, asks the presenter for the details and draws the result as a pickup-shop or
 * delivery-address block, a list of goods, a price list and an order info list. initData fixes the
 * order: the extras are read first, then the title bar and tip manager are built, and last the
 * request starts with a loading overlay. The presenter hides that overlay and calls back into
 * mainRefreshResponse on success or mainError on failure. On an error a tip view appears, and
 * clicking it repeats the same request. orderState is read once from the extras and is shared by
 * the title bar and the order state row.
 */
package com.renrevex.order_module.income.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrevex.base_library.utils.ClipboardUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.order_module.R
import com.renrevex.order_module.income.detail.bean.IncomeOrderDetailsBean
import com.renrevex.order_module.widget.IncomeOrderDetails
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHKeyValueView
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.section.MMHGroupListView

class IncomeOrderDetailsActivity : MMHBasePresenterActivity<IncomeOrderDetailsView, IncomeOrderDetailsPresenter>(),
    IncomeOrderDetailsView {

    /**
     * Null when the extra is absent; requests then send an empty string instead.
     */
    private var orderNo: String? = null
    private var tipViewManager: TipViewManager? = null

    /**
     * Kept between renders so updateOrderInfoGroupListView can remove the previous section before
     * adding a new one.
     */
    var orderItemSection: MMHGroupListView.Section? = null
    /**
     * Falls back to an empty string when the extra is missing, which leaves both the title and the
     * state row blank.
     */
    private var orderState = ""

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.income_order_details)
    }

    /**
     * getExtra must run before initTitleBar and startRequest, because both read the fields it
     * fills.
     */
    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTitleBar()
        initTipManager()

        findViewById<MMHGroupListView>(R.id.shopInfo).setSeparatorStyle(1)
        findViewById<MMHGroupListView>(R.id.groupPriceListView).setSeparatorStyle(1)
        findViewById<MMHGroupListView>(R.id.groupOrderInfoListView).setSeparatorStyle(1)
        startRequest(true, orderNo ?: "")
    }

    private fun getExtra() {
        orderNo = intent?.extras?.getString("EXTRA_ORDER_NO")
        orderState = intent?.extras?.getString("EXTRA_ORDER_STATE") ?: ""
    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.topbar).apply {
            setTitle(orderState)
            addLeftBackImageButton().setOnClickListener { finish() }
        }
    }

    /**
     * The click listener ignores the position it is given and always retries with the loading
     * overlay shown, reusing the order number read at start-up.
     */
    private fun initTipManager() {
        tipViewManager = TipViewManager(this).apply {
            setTopModel(0)
            buildHsionBar()
            setOnTipViewClickListener(object : OnTipViewClickListener {
                override fun onClickListener(position: Int) {
                    startRequest(true, orderNo ?: "")
                }
            })
        }
    }

    override fun createPresenter(): IncomeOrderDetailsPresenter {
        return IncomeOrderDetailsPresenter(this)
    }

    /**
     * Only shows the overlay; hiding it is left to both presenter callbacks.
     */
    private fun startRequest(showLoading: Boolean, orderNo: String) {
        if (showLoading) {
            LoadingUtil.showLoading(this)
        }
        presenter?.mainRequest(orderNo)
    }

    /**
     * Shop info takes priority over user info. When both are null, neither branch runs and those
     * views keep whatever visibility they already had. A null data still clears the goods and
     * rebuilds the order info rows with null values.
     */
    override fun mainRefreshResponse(data: IncomeOrderDetailsBean.DataBeanX?) {
        tipViewManager?.hideTipView()

        val shopInfo = data?.shopInfo
        val userInfoDTO = data?.userInfoDTO
        // For example, a self-pickup order hides the address block and the split image and shows
        // the shop list instead.
        if (shopInfo != null) {
            findViewById<RelativeLayout>(R.id.address_layout).visibility = View.GONE
            findViewById<MMHGroupListView>(R.id.shopInfo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivSplit).visibility = View.GONE
            updateShopInfoGroupListView(shopInfo)
        } else if (userInfoDTO != null) {
            findViewById<RelativeLayout>(R.id.address_layout).visibility = View.VISIBLE
            findViewById<MMHGroupListView>(R.id.shopInfo).visibility = View.GONE
            findViewById<ImageView>(R.id.ivSplit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = userInfoDTO.userName
            findViewById<TextView>(R.id.tvPhoneNumber).text = userInfoDTO.userPhone
            findViewById<TextView>(R.id.tvAddress).text = userInfoDTO.userAddress
        }
        initGoods(data?.data)
        updatePriceGroupListView(data?.price, data?.fmtPayPrice ?: "")
        updateOrderInfoGroupListView(data?.orderNo, data?.createTime)
    }

    /**
     * By the time this runs, the presenter has already hidden the loading overlay and toasted the
     * error message.
     */
    override fun mainError(errorBean: ErrorBean) {
        // -1 is a network failure; everything else shows the generic error tip
        if (errorBean.code == -1) {
            tipViewManager?.showTipView(1002)
        } else {
            tipViewManager?.showTipView(1001)
        }
    }

    /**
     * The container is cleared before the null check, so a null list leaves the goods area empty
     * rather than stale. Each bean gets its own IncomeOrderDetails view, added in list order.
     */
    private fun initGoods(data: List<IncomeOrderDetailsBean.DataBeanX.DataBean>?) {
        findViewById<LinearLayout>(R.id.orderGoodsViewContainer).removeAllViews()
        if (data == null) return
        for (bean in data) {
            val orderGoodItemView = IncomeOrderDetails(this)
            orderGoodItemView.initData(bean)
            findViewById<LinearLayout>(R.id.orderGoodsViewContainer).addView(orderGoodItemView)
        }
    }

    /**
     * 更新商户自提信息列表
     */
    private fun updateShopInfoGroupListView(data: IncomeOrderDetailsBean.DataBeanX.ShopInfoBean?) {
        // A null shop leaves the current shop rows untouched.
        if (data == null) {
            return
        }

        MMHGroupListView.newSection(this).removeFrom(findViewById(R.id.shopInfo))
        val titleSection: MMHGroupListView.Section = MMHGroupListView.newSection(this)
            .setShowDefaultHeader(false)
            .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
            .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10))


        // The indices produce rows in a fixed order: name, address, hours and phone. Index 4 adds
        // nothing, so four rows result. The hours row is 42 dp tall and uses gravity 0 because its
        // value spans two lines; the other rows are 22 dp.
        for (i in 0..4) {
            when (i) {
                0 -> {
                    getOrderInfoGroupListItemView(22).apply {
                        setKeyText("门店名称：")
                        setValueText(data.shopName)
                        titleSection.addItemView(this)
                    }
                }
                1 -> {
                    getOrderInfoGroupListItemView(22).apply {
                        setKeyText("门店地址：")
                        setValueText(data.addr)
                        titleSection.addItemView(this)
                    }
                }
                2 ->{
                    getOrderInfoGroupListItemView(42, 0).apply {
                        setKeyText("营业时间：")
                        // For example, a workTime of "9:00-18:00" and a holiday of "10:00-16:00"
                        // give "工作日9:00-18:00", a line break, and then "节假日10:00-16:00".
                        val workTimeStr = "工作日${data.workTime}\n节假日${data.holiday}"
                        setValueText(workTimeStr)
                        titleSection.addItemView(this)
                    }
                }
                3 -> {
                    getOrderInfoGroupListItemView(22).apply {
                        setKeyText("联系方式：")
                        setValueText(data.telephone)
                        titleSection.addItemView(this)
                    }
                }
                4 -> {

                }
            }
        }
        titleSection.addTo(findViewById(R.id.shopInfo))
    }

    /**
     * 更新费用列表
     */
    private fun updatePriceGroupListView(itemList: List<IncomeOrderDetailsBean.DataBeanX.PriceBean>?, payPrice: String) {
        // This returns before anything is removed, so a null list keeps whatever price rows were
        // already shown.
        if (itemList == null) {
            return
        }
        MMHGroupListView.newSection(this).removeFrom(findViewById(R.id.groupPriceListView))
        val titleSection: MMHGroupListView.Section = MMHGroupListView.newSection(this)
            .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
            .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10))

        // One row is added per price entry, with the name on the left and the formatted price
        // right-aligned.
        for (bean in itemList) {
            getOrderInfoGroupListItemView().apply {
                setValueRight(true)
                setKeyText(bean.name)
                setValueText(bean.fmtPrice)
                titleSection.addItemView(this)
            }
        }

        // The closing total row has an empty key. Its value is payPrice passed through
        // appendLeftText with the "实付：" label in colour C6, while the rest of the value uses
        // colour C28.
        getOrderInfoGroupListItemView().apply {
            setValueRight(true)
            setKeyText("")
            setValueTextColor(MMHColorConstant.getColorC28())
            setValueText(MMHLangHelper.appendLeftText(payPrice, "实付：", MMHColorConstant.getColorC6()))
            titleSection.addItemView(this)
        }

        titleSection.addTo(findViewById(R.id.groupPriceListView))
    }

    /**
     * 下单信息，订单编号，订单状态...
     */
    private fun getOrderInfoGroupListItemView(height: Int = 32, gravity: Int = Gravity.CENTER_VERTICAL): MMHKeyValueView {
        return MMHKeyValueView(this, MMHDisplayHelper.dip2px(height)).apply {
            setKeyTextSize(14)
            setValueTextSize(14)
            setKeyTextColor(MMHColorConstant.getColorC4())
            setValueTextColor(MMHColorConstant.getColorC6())
            setGravity(gravity)
            setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0)
        }
    }

    /**
     * The stored section is removed first so that repeated responses replace the three rows
     * instead of stacking them.
     */
    private fun updateOrderInfoGroupListView(orderNo: String?, createTime: String?) {
        if (orderItemSection != null) {
            orderItemSection?.removeFrom(findViewById(R.id.groupOrderInfoListView))
        }
        orderItemSection = MMHGroupListView.newSection(this)
            .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
            .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10))

        val orderNoView = getOrderInfoGroupListItemView().apply {
            setKeyText("订单编号：")
            setValueText(orderNo)
            setRightIconVisibility(View.VISIBLE)
            setOnRightIconClickListener(object : MMHKeyValueView.OnRightIconClickListener {
                override fun onRightClick() {
                    // Copies only when the order number is non-null, passing "复制成功" as the
                    // message.
                    orderNo?.let { ClipboardUtil.setContent(orderNo, "复制成功") }
                }
            })
        }
        val createTimeView = getOrderInfoGroupListItemView().apply {
            setKeyText("下单时间：")
            setValueText(createTime)
        }
        val orderStateView = getOrderInfoGroupListItemView().apply {
            setKeyText("订单状态：")
            // The state comes from the intent extra, not from the response.
            setValueText(orderState)
        }
        orderItemSection?.addItemView(orderNoView)
        orderItemSection?.addItemView(createTimeView)
        orderItemSection?.addItemView(orderStateView)
        orderItemSection?.addTo(findViewById(R.id.groupOrderInfoListView))
    }

}
