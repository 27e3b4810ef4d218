/*
 * Hosts the cart as its own screen. It sets a light status bar and the cart_root layout, then adds
 * a CartFragment into cartRoot. The fragment gets the launching intent's extras plus a flag that
 * shows a back button.
 */
package com.renrevex.cart_module.view

import android.os.Bundle

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.cart_module.R
import com.renrevex.uikit_library.util.MMHStatusBarHelper

class CartActivity : MMHBaseActivity() {
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.cart_root)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so adding one again would stack a second CartFragment.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    /**
     * 添加Fragment
     */
    private fun addFragment() {
        val supportFragmentManager = activity.supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val cartFragment = CartFragment()
        // Falls back to an empty Bundle when the intent has no extras, so the back flag can always
        // be set.
        var extras: Bundle = activity.intent.extras ?: Bundle()
        if (cartFragment.arguments != null) {
            extras.putAll(cartFragment.arguments!!)
        }
        //单独打开的购物车页面显示返回按钮
        extras.putBoolean("EXTRA_SHOW_BACK", true)
        cartFragment.arguments = extras
        fragmentTransaction.add(R.id.cartRoot, cartFragment)
        fragmentTransaction.commit()
    }
}
