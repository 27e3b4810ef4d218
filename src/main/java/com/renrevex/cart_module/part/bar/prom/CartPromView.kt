/*
 * Renders one promotion row: the name, prefixed by a type tag, and an action button whose label,
 * visibility and tap behaviour follow the entry's operType. The click listener is set once in init
 * but reads the stored entry and partition index only when tapped. For that reason, setCallback
 * and initData must run before a tap can reach the callback. A collect tap jumps to the home
 * screen; a gift-change tap asks the callback for the gift list.
 */
package com.renrevex.cart_module.part.bar.prom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean.CartPromData
import com.renrevex.cart_module.utils.CartTagUtil
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHSpanHelper

class CartPromView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.cart_prom, this)
        findViewById<TextView>(R.id.cartPromBtn).setOnClickListener {
            // The entry is read at tap time, so a recycled view acts on the entry bound last.
            // TYPE_NONE, any other value, or a null entry does nothing.
            when (data?.operType) {
                CartPromOperType.TYPE_COLLECT -> {
                    AppJumpUtil.jumpHome(context)
                }
                CartPromOperType.TYPE_GIFT_CHANGE -> {
                    callback?.getGiftList(data, promBarPartIndex)
                }
            }
        }
    }

    /**
     * 4dp converted to pixels; this is the gap between the tag icon and the promotion name.
     */
    private val iconSpace = MMHDisplayHelper.dip2px(4)

    private var data: CartPromData? = null
    private var callback: ICartCallback? = null
    private var promBarPartIndex = 0

    fun initData(data: CartPromData?, promBarPartIndex: Int) {
        this.data = data
        this.promBarPartIndex = promBarPartIndex
        // A null entry clears the stored data, but the previous name and button stay on screen
        // unchanged.
        data ?: return

        findViewById<TextView>(R.id.cartPromName)?.text = MMHSpanHelper.generateSideIconText(true, iconSpace, data.promName, CartTagUtil.getTitleLabel(context, data.promType))
        // The button is shown or hidden on every bind, so a recycled view never keeps the
        // visibility of an earlier entry.
        when (data.operType) {
            CartPromOperType.TYPE_COLLECT -> {
                findViewById<TextView>(R.id.cartPromBtn)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartPromBtn)?.text = "去凑单"
            }
            CartPromOperType.TYPE_GIFT_CHANGE -> {
                findViewById<TextView>(R.id.cartPromBtn)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartPromBtn)?.text = "更换赠品"
            }
            else -> {
                // Any other operType, including TYPE_NONE, hides the button, so its listener
                // cannot be tapped.
                findViewById<TextView>(R.id.cartPromBtn)?.visibility = View.GONE
            }
        }
    }

    /**
     * CartPromBarView calls this right after inflation; for a view built from XML alone it stays
     * null.
     */
    fun setCallback(callback: ICartCallback?) {
        this.callback = callback
    }


}
