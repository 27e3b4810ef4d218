/*
 * Collects a phone number and an SMS verification code, then hands them to host callbacks: the
 * get-code tap calls sendSms and the next button calls checkCode. initData sets pwdType, which
 * picks whether the phone number comes from the typed field or from UserManager, and which input
 * rows are shown. setListener must run before either button is tapped. A shared countdown helper
 * drives the get-code label and lock, and the host should call onDestroy to release it.
 */
package com.renrevex.person_module.password.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.utils.UserManager
import com.renrevex.person_module.R
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHCountDownHelper
import com.renrevex.uikit_library.util.MMHKeyboardHelper
import com.renrevex.uikit_library.widget.MMHSectionHeaderFooterView

class PasswordCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 3: the phone number is typed in by the user; any other type uses the account's phone number
    private var pwdType: Int = 3
    /**
     * Lazy, so findViewById runs on first use, which comes after init has inflated the layout.
     * Each tick greys the label, shows the remaining seconds and disables it against repeat taps.
     * Finishing restores the text, color and enabled state.
     */
    private val mmhCountDownHelper by lazy {
        MMHCountDownHelper(context, findViewById<TextView>(R.id.getCode))
            .setCloseKeepCountDown(true)
            .setOnCountDownFinishListener {
                findViewById<TextView>(R.id.getCode).text = "获取验证码"
                findViewById<TextView>(R.id.getCode).setTextColor(MMHColorConstant.getColorC21())
                findViewById<TextView>(R.id.getCode).isEnabled = true
            }
            .setOnCountDownTickListener { _, _, second ->
                findViewById<TextView>(R.id.getCode).setTextColor(MMHColorConstant.getColorC4())
                findViewById<TextView>(R.id.getCode).text = "重新获取(${second}s)"
                findViewById<TextView>(R.id.getCode).isEnabled = false
            }
    }

    /**
     * Inflation must come before initListener, because every listener is attached to a child found
     * by id, and those children exist only after inflation.
     */
    init {
        inflate(context,R.layout.person_password_check,this)
        initListener()
    }

    /**
     * Calling this before setListener throws UninitializedPropertyAccessException. The same holds
     * for checkCode.
     */
    private lateinit var sendSms: (phone: String) -> Unit

    private lateinit var checkCode: (phone: String, code: String) -> Unit

    private fun initListener() {
        findViewById<FrameLayout>(R.id.clearPhoneNumber).setOnClickListener {
            findViewById<EditText>(R.id.phoneNumber).setText("")
        }

        // With pwdType 3 the trimmed field text is sent as it is, so an empty field calls sendSms
        // with an empty string.
        findViewById<TextView>(R.id.getCode).setOnClickListener {
            if (pwdType == 3) {
                sendSms(findViewById<EditText>(R.id.phoneNumber).text.toString().trim())
            } else {
                sendSms(UserManager.getPhoneNum())
            }
        }

        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            val codeStr = findViewById<EditText>(R.id.msgCode).text.toString().trim()
            // Only the length is checked, after trimming. For example, " 123456 " passes as six
            // characters, while "12345" shows a toast and stops here.
            if (codeStr.length != 6) {
                ToastUtil.toast("请输入正确的验证码")
                return@setOnClickListener
            }
            if (pwdType == 3){
                checkCode(findViewById<EditText>(R.id.phoneNumber).text.toString().trim(),codeStr)
            }else{
                checkCode(UserManager.getPhoneNum(),codeStr)
            }
        }
    }


    fun setListener(sendSms: (phone: String) -> Unit, checkCode: (phone: String, code: String) -> Unit) {
        this.sendSms = sendSms
        this.checkCode = checkCode
    }

    /**
     * Type 3 prefills the field from stored "phone", or empty if none is stored, and opens the
     * keyboard. Other types clear the field, hide the input row and show the masked account number
     * instead.
     */
    fun initData(pwdType: Int) {
        this.pwdType = pwdType
        if (pwdType == 3) {
            findViewById<EditText>(R.id.phoneNumber).setText(StorageManagerUtil.getDefault("phone", ""))
            showKeyboard()
        } else {
            findViewById<EditText>(R.id.phoneNumber).setText("")
            findViewById<TextView>(R.id.tvModifyPhoneNumber).visibility = View.VISIBLE
            findViewById<MMHSectionHeaderFooterView>(R.id.lineSpaceView).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvModifyPhoneNumber).text = resources.getString(R.string.send_phone, UserManager.getEncryptedPhoneNum())
            findViewById<LinearLayout>(R.id.llInputPhoneNumber).visibility = View.GONE
        }
        // This is usually the helper's first use, so it is created here. It may also restart a
        // countdown that an earlier screen left unfinished.
        mmhCountDownHelper.startCountIfLastCountdownNoFinish()
    }

    fun showKeyboard() {
        MMHKeyboardHelper.showKeyboard(findViewById<EditText>(R.id.phoneNumber))
    }

    fun hideKeyboard() {
        MMHKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.phoneNumber))
    }

    fun startCountDown() {
        // Passes 60L to the helper, and each tick writes its second value into the label.
        mmhCountDownHelper.startCountDown(60L)
    }

    /**
     * Releases the countdown helper, so the host should call this when the view is discarded.
     */
    fun onDestroy() {
        mmhCountDownHelper.onDestroy()
    }
}
