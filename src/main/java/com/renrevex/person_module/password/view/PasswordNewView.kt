/*
 * Reads a new password, caps the field at 20 characters and lets the user toggle between hidden
 * and visible text. The complete button trims the input and passes it to the callback only when
 * the length is 6 to 20. setListener must be called before that button is tapped.
 */
package com.renrevex.person_module.password.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHKeyboardHelper
import com.renrevex.uikit_library.util.MMHResHelper

class PasswordNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context,R.layout.person_password_new,this)
        ResUtil.setMaxLength(findViewById<EditText>(R.id.newPassword), 20)
        initListener()
    }
    private fun initListener() {
        // The helper switches the field's input type and updates the eye icon to match.
        findViewById<FrameLayout>(R.id.changePassWordType).setOnClickListener {
            MMHResHelper.changeEditTextInputType(findViewById<EditText>(R.id.newPassword),findViewById<ImageView>(R.id.passwordTypeIv))
        }

        findViewById<Button>(R.id.completeBtn).setOnClickListener {
            val newPwd = findViewById<EditText>(R.id.newPassword).text.toString().trim()
            // The 20-character cap set in init makes the upper bound rarely fail, so the lower
            // bound does most of the work. For example, "  abcdef  " trims to six characters and
            // passes, while "abc12" shows a toast.
            if (newPwd.length in 6..20) {
                completeBtnClick(newPwd)
            } else {
                ToastUtil.toast("请输入正确的密码")
            }
        }
    }

    /**
     * Calling this before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var completeBtnClick: (pwd: String) -> Unit

    fun setListener(completeBtnClick: (pwd: String) -> Unit) {
        this.completeBtnClick = completeBtnClick
    }

    fun hideKeyboard() {
        MMHKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.newPassword))
    }
}
