/*
 * A login screen that takes a mobile number and an SMS code, checks them locally, and passes
 * requests to LoginPresenter, which answers through the ILoginView callbacks below. A countdown
 * helper switches the code button between a disabled state that shows the seconds left and an
 * enabled idle state. If login returns a token, the user's fields go to UserManager and the number
 * is saved to disk. The screen then requests the default delivery address, and only when that
 * succeeds does it close all activities and open home. phoneNumber is shared state: it is seeded
 * from storage at start and overwritten on each send or login attempt.
 */
package com.renrevex.person_module.login.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.base_library.utils.VerifyUtil
import com.renrevex.base_library.utils.activity.ActivitiesManager
import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.listener.IDeliveryAddressCallback
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.bean.NetBean
import com.renrevex.person_module.R
import com.renrevex.person_module.login.ILoginView
import com.renrevex.person_module.login.LoginPresenter
import com.renrevex.person_module.login.bean.Data
import com.renrevex.person_module.login.bean.LoginBean
import com.renrevex.push_module.JPushOperation
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHCountDownHelper
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHKeyboardHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import kotlinx.android.synthetic.main.activity_login.*

import java.util.concurrent.TimeUnit

class LoginActivity : MMHBasePresenterActivity<ILoginView, LoginPresenter>(), ILoginView {

    /**
     * Read from storage key "phone" in initData and written back under the same key in
     * initUserInfo, so the next launch pre-fills the last number used.
     */
    private var phoneNumber: String = ""
    private var smsCode: String = ""
    //监听短信验证码倒计时
    private lateinit var mmhCountDownHelper: MMHCountDownHelper

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.activity_login)
        // Must be assigned before initData calls startCountIfLastCountdownNoFinish, or the
        // lateinit access throws; onTick disables the button and shows the remaining seconds, and
        // onFinish restores the text, colour and enabled state.
        mmhCountDownHelper = MMHCountDownHelper(this, tvGetCode)
            .setCloseKeepCountDown(true)
            .setOnCountDownFinishListener(object : MMHCountDownHelper.OnCountDownFinishListener {
                override fun onFinish() {
                    tvGetCode.text        = "获取验证码"
                    tvGetCode.setTextColor(MMHColorConstant.getColorC21())
                    tvGetCode.isEnabled = true
                }
            })
            .setOnCountDownTickListener(object : MMHCountDownHelper.OnCountDownTickListener {
                override fun onTick(p0: TimeUnit, p1: Boolean, time: Long) {
                    tvGetCode.setTextColor(MMHColorConstant.getColorC4())
                    tvGetCode.text        = "重新获取($time" + "s)"
                    tvGetCode.isEnabled = false
                }
            })
        debug()
    }

    override fun initData(savedInstanceState: Bundle?) {
        phoneNumber = StorageManagerUtil.getDefault("phone", "")
        loginBtn.setOnClickListener {
            judgeLogin()
        }

        clearPhoneNumber.setOnClickListener {
            userPhoneNumber.setText("")
        }

        registrationAgreement.setOnClickListener {
            AppJumpUtil.jumpRegisterAgreement(this)
        }

        privacyPolicy.setOnClickListener {
            AppJumpUtil.jumpPricyAgreement(this)
        }
        userPhoneNumber.setOnClickListener {
            smoothScroll()
        }
        etMsgCode.setOnClickListener {
            smoothScroll()
        }

        //发送验证码
        tvGetCode.setOnClickListener {
            sendSmsCode()
        }

        // The focus flag is ignored, so the page scrolls both when a field gains focus and when it
        // loses it.
        userPhoneNumber.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(p0: View?, p1: Boolean) {
                smoothScroll()
            }
        }

        etMsgCode.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                smoothScroll()
            }
        }

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is being hidden.
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                MMHKeyboardHelper.hideKeyboard(activity)
                return false
            }
        })
        // Limits code entry to 6 characters, which matches the upper bound that judgeLogin checks.
        ResUtil.setMaxLength(etMsgCode, 6)
        userPhoneNumber.setText(phoneNumber)
        //倒计时恢复
        mmhCountDownHelper.startCountIfLastCountdownNoFinish()
    }

    /**
     * 发送验证码
     */
    private fun sendSmsCode() {
        phoneNumber = userPhoneNumber.text.toString().trim()
        // An invalid number returns here without calling the presenter and without any toast from
        // this method.
        if (!VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
            return
        }
        presenter.sendSmsCode(phoneNumber)
    }

    /**
     * 登录
     */
    private fun judgeLogin() {
        phoneNumber = userPhoneNumber.text.toString().trim()
        smsCode = etMsgCode.text.toString().trim()

        // Checks run in order and stop at the first failure: number, then an empty code, then the
        // code's length.
        if (!VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
            return
        }
        if (smsCode.isEmpty()) {
            ToastUtil.toast("验证码不能为空")
            return
        }
        val length = smsCode.length
        // Accepts 4 to 6 characters after trimming; for example "12345" passes, while "123" shows
        // the format toast.
        if (length < 4 || length > 6) {
            ToastUtil.toast("验证码格式不正确")
            return
        }
        //登录前隐藏键盘
        MMHKeyboardHelper.hideKeyboard(activity)
        presenter.login(phoneNumber, smsCode)
    }

    override fun sendSmsCodeSuccess(response: NetBean) {
        ToastUtil.toast("验证码发送成功")
        // The 60-second countdown starts only after the send succeeds, so after a failed send the
        // button stays enabled and can be tapped again.
        mmhCountDownHelper.startCountDown(60)
    }

    override fun sendSmsCodeFail(errorBean: ErrorBean) {
        ToastUtil.toast(errorBean.msg)
    }

    override fun loginSuccess(response: LoginBean) {
        MMHKeyboardHelper.hideKeyboard(activity)
        // Runs before the token check, so user fields and the phone number are stored even when
        // the toast then reports an empty token.
        initUserInfo(response)
        if (response.data?.token.isNullOrEmpty()) {
            ToastUtil.toast("token为空")
        } else {
            // Only the success callback is implemented, so the app stays on this screen unless the
            // address request succeeds.
            AddressRequestUtil.requestDefaultDeliveryAddress(object : IDeliveryAddressCallback {
                override fun onDeliveryAddressSuccess(data: AddressStorageBean) {
                    ActivitiesManager.getInstance().finishAllActivity()
                    AppJumpUtil.jumpHome(this@LoginActivity)
                }
            })
        }

    }

    private fun initUserInfo(loginBean: LoginBean) {
        loginBean.data?.apply {
            UserManager.setShopName(shopName)
            UserManager.setHeadPic(imageSrc)
            UserManager.setMemberRealName(realName)
            UserManager.setMemberId(id.toString())
            // The parts are joined with no separator between province, city, area and shop
            // address.
            UserManager.setStoreAddress(provinceName + cityName + areaName + shopAddress)
            UserManager.setPhoneNum(phoneNumber)
            UserManager.setToken(token)
            UserManager.setAreaCode(areaCode.toString())
            UserManager.setAreaName(areaName)
            UserManager.setProvinceCode(provinceCode.toString())
            UserManager.setProvinceName(provinceName)
            UserManager.setCityCode(cityCode.toString())
            UserManager.setCityName(cityName)
            // Sets the push alias to the same member id that is stored above.
            JPushOperation.setAlias(this@LoginActivity, id.toString())
        }
        // Runs even when data is null, so the typed number is still saved.
        StorageManagerUtil.putToDiskDefault("phone", phoneNumber)

    }

    override fun loginFail(errorBean: ErrorBean) {
        ToastUtil.toast(errorBean.msg)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this, this)
    }

    /**
     * Back closes every activity tracked by ActivitiesManager plus this one, rather than returning
     * to an earlier screen.
     */
    override fun onBackPressed() {
        ActivitiesManager.getInstance().finishAllActivity()
        finish()
    }

    /**
     * 软键盘出现时 滚动页面
     */
    private fun smoothScroll() {
        // Scrolls by 150dp, converted to pixels, so the fields can stay above the soft keyboard.
        MMHKeyboardHelper.smoothScroll(scrollView, MMHDisplayHelper.dip2px(150))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the countdown helper is released when the screen is
        // destroyed.
        mmhCountDownHelper.onDestroy()
    }

    private fun debug() {
    }
}
