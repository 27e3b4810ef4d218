/*
 * Runs the shop account registration form. It builds grouped input rows, checks them in order,
 * puts the values into a parameter map and passes that map to the presenter. Results come back
 * through sendSmsSuccess, submitSuccess and submitFail. The verification-code button is a plain
 * TextView that a countdown helper disables and relabels, and an address dialog fills the
 * province, city and district code fields that submitApply later requires. The row fields are
 * lateinit and are assigned in initView, so the click handlers and submitApply depend on initView
 * having run first.
 */
package com.renrevex.person_module.apply

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrevex.base_library.utils.ResUtil
import com.renrevex.base_library.utils.VerifyUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.global.MMHGlobal
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.config.AddressDialogShowType
import com.renrevex.base_module.widget.address.widget.AddressDialog
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.R
import com.renrevex.person_module.apply.widget.ApplyUploadView
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.util.MMHCountDownHelper
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHCheckBox
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton
import com.renrevex.uikit_library.widget.section.MMHGroupListView
import com.renrevex.uikit_library.widget.section.MMHSectionItemView
import kotlinx.android.synthetic.main.person_activity_apply_account.*

class ApplyAccountActivity : MMHBasePresenterActivity<IApplyView, ApplyPresenter>(), IApplyView {
    // Converts a title column width of 76dp to pixels once. Every row uses this value so their
    // labels line up.
    private val itemTitleWidth = MMHDisplayHelper.dip2px(76)

    // Lazy because verifiView is lateinit and is only assigned in initView. The first access is
    // the startCountIfLastCountdownNoFinish call at the end of initView, after verifiView exists.
    // The tick listener shows the remaining value l, so l = 42 gives "重新获取(42s)" with the view
    // disabled. The finish listener restores the original label and colour and enables the view
    // again.
    private val mmhCountDownHelper: MMHCountDownHelper by lazy {
        MMHCountDownHelper(this, verifiView)
                .setCloseKeepCountDown(true)
                .setOnCountDownFinishListener { verifiView.text = "获取验证码";verifiView.setTextColor(MMHColorConstant.getColorC21());verifiView.isEnabled = true }
                .setOnCountDownTickListener { unit, b, l -> verifiView.setTextColor(MMHColorConstant.getColorC4());verifiView.text = "重新获取($l" + ("s)");verifiView.isEnabled = false }
    }
    private lateinit var phoneNumberItem: MMHSectionItemView
    private lateinit var verifiItem: MMHSectionItemView
    private lateinit var realNameItem: MMHSectionItemView
    private lateinit var shopNameItem: MMHSectionItemView
    lateinit var shopAddressItem: MMHSectionItemView
    private lateinit var businessScopeItem: MMHSectionItemView
    private lateinit var shopDetailsAddressItem: MMHSectionItemView

    // Created in code instead of the layout, then attached as the custom accessory of verifiItem.
    lateinit var verifiView: TextView
    // These three codes are set only by the address dialog callback and stay null until the user
    // picks an address. submitApply refuses to submit if any of them is empty.
    var cityCode: String? = null
    var areaCode: String? = null
    var provinceCode: String? = null
    // Built on the first tap of the address row and reused on later taps. onDestroy dismisses it
    // if it is still showing.
    var mSelectAddressDialog: AddressDialog? = null

    // The presenter calls this after sendSms succeeds. It starts a 60-second countdown, and the
    // code button stays disabled until the finish listener runs.
    override fun sendSmsSuccess() {
        mmhCountDownHelper.startCountDown(60)
    }
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.person_activity_apply_account)
        topbar.setTitle("注册" + MMHGlobal.getProdName())
        topbar.addLeftBackImageButton().setOnClickListener { showBackTipDialog() }

        verifiView = TextView(this)
        verifiView.text = "获取验证码"
        verifiView.setTextColor(MMHColorConstant.getColorC21())
        verifiView.setOnClickListener {
            val phoneNumber = phoneNumberItem.detailText!!.toString()
            // Requests a code only when VerifyUtil accepts the number. Any other input makes the
            // tap do nothing, with no message.
            if (VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
                presenter!!.sendSms(phoneNumber, "1")
            }
        }

        findViewById<View>(R.id.registrationAgreement).setOnClickListener { AppJumpUtil.jumpRegisterAgreement(this) }
        findViewById<View>(R.id.privacyPolicy).setOnClickListener { AppJumpUtil.jumpPricyAgreement(this) }
        // Makes the whole container toggle the checkbox, so the tap target is larger than the box
        // alone.
        findViewById<View>(R.id.cbAlreadyAcceptContainer).setOnClickListener { findViewById<MMHCheckBox>(R.id.cbAlreadyAccept).isChecked = !findViewById<MMHCheckBox>(R.id.cbAlreadyAccept).isChecked }

        phoneNumberItem = groupListView.createItemView("手机号码").setEditAble(true).setEditType(InputType.TYPE_CLASS_NUMBER).setTitleWidth(itemTitleWidth).setDetailHintText("请输入您的手机号").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.VISIBLE).setDetailTextInputType(InputType.TYPE_CLASS_PHONE)
        // Limits the phone field to 11 characters.
        ResUtil.setMaxLength(phoneNumberItem.detailTextView, 11)
        verifiItem = groupListView.createItemView("验证码").setAccessoryType(3).addAccessoryCustomView(verifiView).setEditAble(true).setTitleWidth(itemTitleWidth).setDetailHintText("请输入验证码").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.VISIBLE).setDetailTextInputType(InputType.TYPE_CLASS_NUMBER)
        realNameItem = groupListView.createItemView("真实姓名").setEditAble(true).setTitleWidth(itemTitleWidth).setDetailHintText("请输入联系人姓名").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.VISIBLE)
        shopNameItem = groupListView.createItemView("门店名称").setEditAble(true).setTitleWidth(itemTitleWidth).setDetailHintText("请输入您的门店名称").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.VISIBLE)
        // This row is not editable. Its text comes only from the address dialog selection.
        shopAddressItem = groupListView.createItemView("门店地址").setAccessoryType(1).setTitleWidth(itemTitleWidth).setDetailHintText("请选择省、市、区").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.VISIBLE)
        // The blank title makes the detailed address read as a continuation of the address row
        // above. The invisible red point marks it as optional, and submitApply never checks
        // whether it is empty.
        shopDetailsAddressItem = groupListView.createItemView(" ").setTitleWidth(itemTitleWidth).setEditAble(true).setDetailHintText("请输入门店的详细地址").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.INVISIBLE)
        businessScopeItem = groupListView.createItemView("经营范围", ViewGroup.LayoutParams.WRAP_CONTENT).setTitleWidth(itemTitleWidth).setEditAble(true).setDetailHintText("请输入您门店主要的经营类目").setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(MMHColorConstant.getColorC3()).showRedPoint(View.INVISIBLE)

        val section: MMHGroupListView.Section = MMHGroupListView.newSection(this)
        // The order of the addItemView calls is the display order. The 12dp split views separate
        // the contact rows from the shop rows.
        section.addItemView(phoneNumberItem)
                .addItemView(verifiItem)
                .addItemView(realNameItem)
                .addSplitView(MMHDisplayHelper.dip2px(12))
                .addItemView(shopNameItem)
                .addItemView(shopAddressItem) {
                    if (mSelectAddressDialog == null) {
                        mSelectAddressDialog = AddressDialog(activity)
                        mSelectAddressDialog?.setShowType(AddressDialogShowType.TYPE_PCD)
                        mSelectAddressDialog?.setListener(object : AddressDialog.Listener {
                            override fun getSelectAddress(data: AddressStorageBean) {
                                // Shows the combined province, city and district text and stores
                                // the three codes that submitApply sends.
                                shopAddressItem.detailText = data.getPCD()
                                cityCode = data.cityCode
                                areaCode = data.districtCode
                                provinceCode = data.provCode
                            }
                        })
                    }
                    mSelectAddressDialog?.show()
                }
                .addItemView(shopDetailsAddressItem)
                .addItemView(businessScopeItem)
                .addSplitView(MMHDisplayHelper.dip2px(12))
                .addTo(groupListView)
        mmhCountDownHelper.startCountIfLastCountdownNoFinish()
    }

    // Checks the agreement first, then each required field in order. It stops at the first failure
    // with a single toast. For example, if the phone is filled but the code is empty, the user
    // sees "请填写验证码" and no request is sent.
    private fun submitApply() {
        if (!findViewById<MMHCheckBox>(R.id.cbAlreadyAccept).isChecked) {
            ToastUtil.toast("请同意下方隐私政策")
            return
        }
        val params = HashMap<String, String>()
        if (TextUtils.isEmpty(phoneNumberItem.detailText)) {
            ToastUtil.toast("请填写手机号")
            return
        } else {
            params["phoneNumber"] = phoneNumberItem.detailText!!.toString()
        }
        if (TextUtils.isEmpty(verifiItem.detailText)) {
            ToastUtil.toast("请填写验证码")
            return
        } else {
            params["phoneCode"] = verifiItem.detailText!!.toString()
        }
        if (TextUtils.isEmpty(realNameItem.detailText)) {
            ToastUtil.toast("请填写真实姓名")
            return
        } else {
            params["realName"] = realNameItem.detailText!!.toString()
        }
        if (TextUtils.isEmpty(shopNameItem.detailText)) {
            ToastUtil.toast("请填写门店名称")
            return
        } else {
            params["shopName"] = shopNameItem.detailText!!.toString()
        }
        // The address counts as complete only when the displayed text and all three codes are
        // present.
        if (TextUtils.isEmpty(shopAddressItem.detailText) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(areaCode)) {
            ToastUtil.toast("请填写门店地址")
            return
        } else {
            // Joins the selected region text and the detailed address with no separator. For
            // example, "A" plus "B" gives "AB".
            params["shopAddress"] = shopAddressItem.detailText!!.toString() + shopDetailsAddressItem.detailText!!.toString()
        }
        // This is reached only after the check above passed, so the empty-string fallback is not
        // used here.
        params["cityCode"] = cityCode ?: ""
        params["areaCode"] = areaCode ?: ""
        params["provinceCode"] = provinceCode ?: ""

        // The upload view adds its picture entries to the same map. A false result stops the
        // submission before the optional remark is added.
        if (!findViewById<ApplyUploadView>(R.id.applyUploadView).appendPicParams(params)) {
            return
        }

        // The business scope is optional and is sent as "remark" only when it is non-empty.
        if (!TextUtils.isEmpty(businessScopeItem.detailText)) {
            params["remark"] = businessScopeItem.detailText!!.toString()
        }
        // The outcome arrives later through submitSuccess or submitFail.
        presenter!!.submit(params)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The submit button is the only path into submitApply.
        findViewById<MMHRoundButton>(R.id.btnSubmit).setOnClickListener {
            submitApply()
        }
    }

    override fun createPresenter(): ApplyPresenter {
        return ApplyPresenter(this, this)
    }

    override fun submitSuccess(response: NetBaseBean) {
        // Opens the success page by route, then finishes so that Back does not return to the
        // filled form.
        RouterJumpUtils.jumpToModule(this, "baobaowang://person_module/submit_register_success")
        finish()
    }

    override fun submitFail(errorBean: ErrorBean) {
        // Shows the message carried by the error object.
        ToastUtil.toast(errorBean.msg)
    }

    // The "放弃填写" action dismisses the dialog and closes the screen. The "继续填写" action only
    // dismisses the dialog, so the entered values are kept.
    private fun showBackTipDialog() {
        MMHDialog.MessageDialogBuilder(this)
                .setMessage("如果返回，您填写的信息不会被保存，确认返回?")
                .setMessageGravity(Gravity.CENTER)
                .setMessageMaxLines(2)
                .setMessageTextSize(16)
                .addAction("放弃填写", 2) { dialog: MMHDialog?, index: Int ->
                    dialog?.dismiss()
                    finish()
                }
                .addAction("继续填写", 0) { dialog: MMHDialog?, index: Int ->
                    dialog?.dismiss()
                }
                .create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is still showing when the activity is destroyed, then calls
        // the countdown helper's onDestroy.
        if (mSelectAddressDialog != null && mSelectAddressDialog!!.isShowing) {
            mSelectAddressDialog?.dismiss()
        }
        mmhCountDownHelper.onDestroy()
    }

    // Not calling super skips Activity's restoring of saved view state. After the activity is
    // recreated, the rows appear as initView built them.
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onBackPressed() {
        // super is not called, so Back never closes the screen directly. Only the dialog's give-up
        // action finishes it.
        showBackTipDialog()
    }
}
