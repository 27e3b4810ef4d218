/*
 * Displays the submit-succeed layout under a light status bar. Tapping the complete button and
 * pressing the system back key both go through goBack, which finishes the activity.
 */
package com.renrevex.person_module.register

import android.os.Bundle
import android.widget.TextView

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHStatusBarHelper

class SubmitInfoSucceedActivity : MMHBaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.submit_succeed_layout)
        findViewById<TextView>(R.id.complete_tv).setOnClickListener {
            //点击完成
            goBack()
        }
    }

    private fun goBack() {
        finish()
    }

    override fun onBackPressed() {
        // Replaces the default back handling, so any change made to goBack also applies to the
        // back key.
        goBack()
    }

}
