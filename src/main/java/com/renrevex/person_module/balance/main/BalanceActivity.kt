/*
 * Shows the balance screen: a title bar with a link to the balance detail page, two tappable
 * amount rows, and a header price. The base class calls initView to set the light status bar and
 * layout, then initData. initData builds the title bar, the listeners and the rows, and only then
 * asks the presenter for data. BalancePresenter calls mainResponse back through IBalanceView, and
 * mainResponse writes the header price and both rows' detail text.
 */
package com.renrevex.person_module.balance.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.person_module.R
import com.renrevex.person_module.balance.main.bean.BalanceBean
import com.renrevex.person_module.balance.main.utils.BalanceDataUtil
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.section.MMHGroupListView
import com.renrevex.uikit_library.widget.section.MMHSectionItemView
import kotlinx.android.synthetic.main.balance_layout.*

class BalanceActivity : MMHBasePresenterActivity<IBalanceView, BalancePresenter>(), IBalanceView {

    // These are lateinit and assigned in initGroupList. Reading them in mainResponse before that
    // would throw, so initGroupList must run first.
    private lateinit var itemSettle: MMHSectionItemView
    private lateinit var itemEarn: MMHSectionItemView

    // It starts at 1 and is set to 2 when the detail link is tapped, then passed along to the
    // detail page.
    private var storeType: Int = 1
    // This list is reused across taps, so it is cleared before each refill to avoid piling up
    // duplicate entries.
    private var sortBeanList: ArrayList<DropDownBean> = ArrayList()

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.balance_layout)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initTitleBar()
        initListener()
        initGroupList()

        startRequest()
    }

    private fun initTitleBar() {
        balanceTitleBar.setTitle("余额")
        balanceTitleBar.addLeftBackImageButton().setOnClickListener { finish() }

        val rightTv = TextView(this)

        // The full-height params plus centre gravity keep the text vertically centred in the bar.
        // The 12 dp right margin is converted to pixels first.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.rightMargin = MMHDisplayHelper.dip2px(12)
        rightTv.layoutParams = layoutParams
        rightTv.textSize = 14f
        rightTv.setTextColor(MMHColorConstant.getColorC5())
        rightTv.gravity = Gravity.CENTER
        rightTv.text = "余额明细"

        rightTv.setOnClickListener {
            storeType = 2
            sortBeanList.clear()
            sortBeanList.addAll(BalanceDataUtil.createStoreTestData())
            AppJumpUtil.jumpBalanceDetail(activity, storeType, sortBeanList)
        }

        // A generated id is given so the added view does not clash with ids in the layout.
        balanceTitleBar.addRightView(rightTv, MMHViewHelper.generateViewId())
    }

    private fun initListener() {
        balanceRecharge.setOnClickListener {
        }
        balanceWithdraw.setOnClickListener {

        }
    }


    // Both rows share one style and differ only in title, icon and tap target. Their detail text
    // shows a formatted "0" until a response arrives.
    private fun initGroupList() {
        itemSettle = balanceGroupList.createItemView("待结算金额")
                .setTitleDrawableLeft(resources.getDrawable(R.drawable.balance_icon_settle))
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1)
                .setDetailText(MMHLangHelper.getPriceFormat("0"))
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextGravity(Gravity.END)

        itemEarn = balanceGroupList.createItemView("待返利金额")
                .setTitleDrawableLeft(resources.getDrawable(R.drawable.balance_icon_profit))
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1)
                .setDetailText(MMHLangHelper.getPriceFormat("0"))
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextGravity(Gravity.END)

        // The section is built without its default header. Tapping the settle row routes by URI
        // string, and tapping the earn row goes through AppJumpUtil with 0.
        MMHGroupListView.newSection(this)
                .setShowDefaultHeader(false)
                .addItemView(itemSettle, View.OnClickListener {
                    RouterJumpUtils.jumpToModule(this@BalanceActivity, "baobaowang://person_module/settle")
                })
                .addItemView(itemEarn, View.OnClickListener {
                    AppJumpUtil.jumpEarn(this@BalanceActivity, 0)
                })
                .addTo(balanceGroupList)
    }

    private fun startRequest() {
        // If no presenter exists, no request is sent and the texts keep their initial values.
        presenter?.mainRequest()
    }

    // The calls are null-safe, but the lateinit rows still have to have been created by
    // initGroupList.
    override fun mainResponse(response: BalanceBean) {
        balancePrice?.text = MMHLangHelper.`getPriceFormat0No¥`("0")
        itemSettle?.setDetailText(MMHLangHelper.getPriceFormat0("0"))
        itemEarn?.setDetailText(MMHLangHelper.getPriceFormat0("0"))

    }

    // It passes this activity so the presenter can hide the loading indicator on it.
    override fun createPresenter() = BalancePresenter(this)

}
