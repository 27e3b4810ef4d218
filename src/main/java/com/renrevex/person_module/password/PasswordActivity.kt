/*
 * Runs a multi-step password screen whose mode comes from the EXTRA_PWD_TYPE intent extra. A phone
 * and SMS-code panel comes first, then either a new-password panel or a pay-password panel. Panel
 * input goes to PasswordPresenter, and its callbacks on this activity swap panels, show toasts and
 * close the screen. The phone number and code are stored only at the check step, so the later
 * panels reuse them. Back walks the panels in reverse before finishing.
 */
package com.renrevex.person_module.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import kotlinx.android.synthetic.main.person_password.*

class PasswordActivity : MMHBasePresenterActivity<IPasswordView, PasswordPresenter>(), IPasswordView {

    // Set when the check panel submits; until then both stay null, and later requests send an
    // empty string in their place.
    private var mMsgCode: String? = null
    private var mPhoneNumber: String? = null
    // 2: modify password, 3: forget password, 4: set pay password, 5: forget pay password
    private var pwdType: Int = 3

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.person_password)
    }

    // getExtra must run first, because the title and the check panel are built from pwdType.
    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTitleBar()
        initPasswordCheck()
        initPasswordNew()
        initPasswordPay()
    }

    private fun getExtra() {
        // A missing extra falls back to 3, the forget-password flow.
        pwdType = intent.getIntExtra("EXTRA_PWD_TYPE", 3)
    }

    private fun initTitleBar() {
        // Any type other than 3, 4 or 5, including 2, gets the modify-password title.
        when (pwdType) {
            3 -> passwordBar.setTitle("忘记密码")
            4 -> passwordBar.setTitle("设置支付密码")
            5 -> passwordBar.setTitle("忘记支付密码")
            else -> passwordBar.setTitle("修改密码")
        }
        passwordBar.addLeftBackImageButton().setOnClickListener {
            toBack()
        }
    }

    private fun initPasswordCheck() {
        passwordCheck.initData(pwdType)
        // The first lambda gets the phone number to send an SMS; the second gets number and code
        // to verify. The type is sent as its decimal string, so 4 becomes "4".
        passwordCheck.setListener({
            presenter.sendSms(it, pwdType.toString())
        }, { number: String, msg: String ->
            mMsgCode = msg
            mPhoneNumber = number
            presenter.checkCode(number, msg, pwdType.toString())
        })
    }

    private fun initPasswordNew() {
        passwordNew.setListener({
            // Only the forget flow sends the phone number; any other type sends just the password
            // and code.
            if (pwdType == 3) {
                presenter.forgetPassword(it, mMsgCode ?: "", mPhoneNumber ?: "")
            } else {
                presenter.updatePassword(it, mMsgCode ?: "")
            }
        })
    }

    private fun initPasswordPay() {
        passwordPay.setListener({
            presenter.payPassword(mPhoneNumber ?: "", it, mMsgCode ?: "")
        })
    }

    override fun payPwdSuccess(response: NetBaseBean) {
        ToastUtil.toast("设置成功", 1)
        passwordNew?.hideKeyboard()
        // Hands RESULT_OK back to the caller before closing.
        activity.setRouterResult(Intent(), Activity.RESULT_OK)
        finish()
    }

    override fun modifyPwdSuccess(response: NetBaseBean) {
        passwordNew?.hideKeyboard()
        AppJumpUtil.jumpPerson(this)
    }

    override fun showErrorMsg(errorBean: ErrorBean) {
        ToastUtil.toast(errorBean.msg)
    }

    // Runs after the server accepts the code: hides the check panel and shows the panel for the
    // mode, so types outside 2 to 5 are left with no panel visible.
    override fun phoneCodeCheckAllow() {
        passwordCheck.visibility = View.GONE
        when (pwdType) {
            2, 3 -> {
                passwordNew.visibility = View.VISIBLE
            }
            4, 5 -> {
                passwordCheck.hideKeyboard()
                passwordPay.showKeyboard()
                passwordPay.visibility = View.VISIBLE
            }
        }
    }

    override fun sendSmsSuccess() {
        // The resend countdown starts only once the server confirms the SMS was sent.
        passwordCheck?.startCountDown()
    }

    override fun onBackPressed() {
        toBack()
    }

    // The pay panel is checked before the new-password panel; only when neither is visible does
    // back close the screen.
    private fun toBack() {
        if (passwordPay.visibility == View.VISIBLE) {
            passwordPay.visibility = View.GONE
            passwordCheck.visibility = View.VISIBLE
        } else if (passwordNew.visibility == View.VISIBLE) {
            passwordNew.visibility = View.GONE
            passwordCheck.visibility = View.VISIBLE
        } else {
            passwordCheck.hideKeyboard()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        passwordCheck?.onDestroy()
    }

    override fun createPresenter(): PasswordPresenter {
        // The activity is passed twice, as the host for loading indicators and as the view that
        // gets callbacks.
        return PasswordPresenter(this, this)
    }
}
