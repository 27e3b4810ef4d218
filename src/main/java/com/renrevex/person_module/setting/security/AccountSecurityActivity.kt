/*
 * Builds the account security screen with a login password row and a POS link row, and fills the
 * POS row from a merchant query. initData asks the presenter to query the merchant, and
 * mainResponse stores the result in merchantDataBean and sets the POS row's detail text. A tap on
 * that row branches on the detail text. The linking page's RESULT_OK also rewrites both
 * merchantDataBean and the row. Updates are skipped while relatePOSItem is still null, so the rows
 * must be built before results arrive.
 */
package com.renrevex.person_module.setting.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBaseBean
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean
import com.renrevex.person_module.R
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion
import com.renrevex.router_library.jump.FlutterRouter
import com.renrevex.router_library.jump.FlutterRouterUrl
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.router_library.util.RouterParameter
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.section.MMHGroupListView
import com.renrevex.uikit_library.widget.section.MMHSectionItemView

/**
 * 账户安全 Activity
 */
class AccountSecurityActivity : MMHBasePresenterActivity<IAccountSecurityView, AccountSecurityPresenter>(),
    IAccountSecurityView {

    private var payPwdItem: MMHSectionItemView? = null
    /**
     * Last known merchant, from mainResponse or the linking page's result; it is read when a
     * linked POS row is tapped.
     */
    var merchantDataBean: MerchantDataBaseBean? = null
    /**
     * The detail text of this row also serves as the link state, where empty or 未关联 means not
     * linked.
     */
    var relatePOSItem: MMHSectionItemView? = null

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        // The layout must be set before initTitleBar and initGroupList look up their views by id.
        setContentView(R.layout.person_account_security)
        initTitleBar()
        initGroupList()
    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.accountSecurityTitleBar)
            .setTitle("账户安全")
        findViewById<MMHTopBarLayout>(R.id.accountSecurityTitleBar)
            .addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
    }

    private fun initGroupList() {
        val pwdItemView = findViewById<MMHGroupListView>(R.id.accountSecurityGroupList)
            .createItemView("登录密码")
            .setTitleBlod(false)
            .setTitleTextColor(MMHColorConstant.getColorC6())
            .setAccessoryType(MMHSectionItemView.ACCESSORY_TYPE_CHEVRON)
        // Starts as 未关联, so the row counts as unlinked until mainResponse or the linking page
        // changes it.
        relatePOSItem = findViewById<MMHGroupListView>(R.id.accountSecurityGroupList)
            .createItemView("关联POS")
            .setTitleBlod(false)
            .setTitleTextColor(MMHColorConstant.getColorC6())
            .setAccessoryType(MMHSectionItemView.ACCESSORY_TYPE_CHEVRON)
            .setDetailText("未关联")
            .setDetailTextColor(MMHColorConstant.getColorC4())
            .setDetailTextGravity(Gravity.RIGHT)

        MMHGroupListView.newSection(this)
            .addItemView(pwdItemView) {
                val routerParameter = RouterParameter()
                routerParameter.putExtra("EXTRA_PWD_TYPE", 2)
                RouterJumpUtils.jumpToModule(
                    this@AccountSecurityActivity,
                    "baobaowang://person_module/password",
                    routerParameter
                )
            }
            .addItemView(relatePOSItem) {
                // The field is a var, so it is checked again here before the !! below.
                if (relatePOSItem == null) return@addItemView

                val detailText = relatePOSItem!!.detailText?.toString()
                // Empty or 未关联 opens the linking page for a result. Any other text, such as a
                // merchant name set by mainResponse, opens the Flutter associated-POS page.
                if (detailText.isNullOrEmpty() || detailText == "未关联") {
                    //未关联
                    RouterJumpUtils.jumpToModule(this@AccountSecurityActivity, "baobaowang://person_module/pos",
                        activity.injectEventsResult(object : RouterResultFuntion() {
                            override fun onActivityForResult(data: Intent?, resultCode: Int) {
                                if (data != null) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // A missing extra casts to null, which sets null detail
                                        // text, so the next tap takes the unlinked branch again. A
                                        // cancelled result or null data leaves everything
                                        // unchanged.
                                        merchantDataBean = data.getSerializableExtra("EXTRA_MERCHANT") as MerchantDataBaseBean?
                                        relatePOSItem?.setDetailText(merchantDataBean?.merchantName)
                                    }
                                }
                            }
                        }))
                } else {
                    // Each value falls back to an empty string, so the map holds no nulls. For
                    // example, name Shop and id 12 give "Shop(12)", and a null merchant gives
                    // "()".
                    val map = HashMap<String, String>()
                    map.put("merchantAddr", merchantDataBean?.merchantAddr ?: "")
                    map.put("merchantName", (merchantDataBean?.merchantName ?: "") + "(" + (merchantDataBean?.merchantId
                        ?: "") + ")")
                    map.put("leaderName", merchantDataBean?.leaderName ?: "")
                    map.put("leaderPhone", merchantDataBean?.leaderPhone ?: "")
                    //已绑定,跳转到关联POS页面
                    FlutterRouter.openPageByUrl(
                        this@AccountSecurityActivity,
                        FlutterRouterUrl.associatedPOSPageIdentifier,
                        map
                    )
                }
            }
            .addTo(findViewById<MMHGroupListView>(R.id.accountSecurityGroupList))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The query starts as soon as data loading begins, and its answer arrives through
        // mainResponse.
        startRequest()
    }

    override fun createPresenter(): AccountSecurityPresenter {
        return AccountSecurityPresenter(this)
    }

    private fun startRequest() {
        presenter.queryMerchant()
    }

    override fun mainResponse(data: MerchantDataBean?) {
        // The data is stored even when the merchant is not bound, so a later tap can still read
        // its fields.
        merchantDataBean = data
        // Only a non-null result with hadBindingMerchant shows the name. Anything else resets the
        // row, which sends the next tap to the linking page.
        if (data != null && data.hadBindingMerchant) {
            relatePOSItem?.setDetailText(data.merchantName)
        } else {
            relatePOSItem?.setDetailText("未关联")
        }
    }

}
