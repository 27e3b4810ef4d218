/*
 * Wraps a PwdSetView for entering a pay password and forwards the full password once its maximum
 * length is reached. setListener must be called before that happens.
 */
package com.renrevex.person_module.password.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHKeyboardHelper
import com.renrevex.uikit_library.widget.edit.pwd.PwdSetView

class PasswordPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context,R.layout.person_password_pay,this)
        initListener()
    }

    private lateinit var pwdComplete: (pwd: String) -> Unit

    private fun initListener() {
        // Only onMaxLength reaches the host, while deletions and partial changes are ignored.
        findViewById<PwdSetView>(R.id.passwordPayEdit).setOnPasswordChangedListener(object : PwdSetView.OnPasswordChangedListener {
            override fun onMaxLength(psw: String) {
                pwdComplete(psw)
            }


            override fun delete() {

            }

            override fun onChanged(psw: String) {

            }

        })
    }

    fun setListener(pwdComplete: (String) -> Unit) {
        this.pwdComplete = pwdComplete
    }

    /**
     * Focuses through the PwdSetView's own method, which differs from the keyboard helper the
     * other views use.
     */
    fun showKeyboard() {
        findViewById<PwdSetView>(R.id.passwordPayEdit).forceInputViewGetFocus()
    }

    fun hideKeyboard() {
        MMHKeyboardHelper.hideKeyboard(findViewById<PwdSetView>(R.id.passwordPayEdit))
    }
}
