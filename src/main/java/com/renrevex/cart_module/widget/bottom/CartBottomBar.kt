/*
 * Shows the cart's bottom bar, with a select-all toggle, the total and saved price, and either a
 * settle button or a delete button. initData takes a CartBottomBean, stores it, and redraws the
 * bar from it. The click listeners set up in init read that stored bean and the local select
 * state, and report user actions through the ICartCallback given to setCallback. setDataStatus and
 * showBar only change which views are visible. They do not touch the stored data.
 */
package com.renrevex.cart_module.widget.bottom

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHLangHelper

/**
 * 购物车底部bar view
 */
class CartBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    
    /**
    * app 通用回调
    */
    private var callback: ICartCallback? = null
    /**
     * The last bean passed to initData. The click handlers read it. It is null until initData
     * runs, or after it is called with null.
     */
    private var data: CartBottomBean? = null
    
    // 状态
    private var status = CartGoodsStatus.TYPE_SELECT_NO
    
    
    /**
    * 初始化底部bar数据, 并按照状态显示选中、价格、节省、结算、删除
    */
    fun initData(data: CartBottomBean?) {
        // This is stored before the null check, so initData(null) also clears the data. After
        // that, select-all sends null ids, settle sees a count of 0, and delete does nothing.
        this.data = data
        if (data == null) {
            return
        }
        
        // This is copied so that the select-all toggle starts from the latest state. A status
        // value other than these two leaves the icon unchanged.
        status = data.status
        if (status == CartGoodsStatus.TYPE_SELECT_NO) {
            findViewById<ImageView>(R.id.cartBottomSelect).setImageResource(R.drawable.base_select_normal)
        } else if (status == CartGoodsStatus.TYPE_SELECT) {
            findViewById<ImageView>(R.id.cartBottomSelect).setImageResource(R.drawable.base_select_press)
        }
        if (data.bottomStatus == CartBottomStatus.TYPE_EDIT) {
            findViewById<LinearLayout>(R.id.cartBottomPrice).visibility = View.GONE
            findViewById<TextView>(R.id.cartBottomSettle).visibility = View.GONE
            findViewById<TextView>(R.id.cartBottomDel).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cartBottomPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartBottomSettle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartBottomDel).visibility = View.GONE
            // The label 总计： is three characters long. So the spans below style 0..3 as the label
            // and 3..length as the formatted price.
            val priceTotal = "总计：${MMHLangHelper.getPriceFormat(data.totalPrice)}"
            val span = SpannableString(priceTotal)
            span.setSpan(
                ForegroundColorSpan(MMHColorConstant.getColorC6()),
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(MMHColorConstant.getColorC28()),
                3,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                3,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.cartBottomPriceTotal).text = span
            // This is an exact double comparison. The savings line is hidden only when savePrice
            // is exactly 0.0.
            if (data.savePrice == 0.0) {
                findViewById<TextView>(R.id.cartBottomPriceSave).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.cartBottomPriceSave).visibility = View.VISIBLE
                val priceSave = "为您节省：${MMHLangHelper.getPriceFormat(data.savePrice)}"
                findViewById<TextView>(R.id.cartBottomPriceSave).text = priceSave
            }
            findViewById<TextView>(R.id.cartBottomSettle).text = "结算(${data.settleCount})"
            // A count of 0 gets the R.color.C2 background, and any other count gets C21. The
            // settle click handler also ignores taps while the count is 0.
            if (data.settleCount == 0) {
                findViewById<TextView>(R.id.cartBottomSettle).setBackgroundColor(context.resources.getColor(R.color.C2))
            } else {
                findViewById<TextView>(R.id.cartBottomSettle).setBackgroundColor(MMHColorConstant.getColorC21())
            }
        }
    }
    
    /**
     * The layout must be inflated before any findViewById call here or in the other methods.
     * Otherwise those lookups would find no views.
     */
    init {
        inflate(context, R.layout.cart_bottom_bar, this)
        
        // 底部全选框
        findViewById<LinearLayout>(R.id.cartBottomSelectAll).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Flips the local status right away. When selecting, it sends the currently
                // unselected ids. When deselecting, it sends the selected ids. The icon is not
                // redrawn here. Only a later initData call changes it.
                if (status == CartGoodsStatus.TYPE_SELECT_NO) {
                    // 为未选中，则全部选中
                    status = CartGoodsStatus.TYPE_SELECT
                    callback?.selectGoodsByAll(status, data?.allStoreUnselectCartIds)
                } else {
                    // 为选中，则全部不选中
                    status = CartGoodsStatus.TYPE_SELECT_NO
                    callback?.selectGoodsByAll(status, data?.allStoreSelectCartIds)
                }
            }
        })
        // 结算
        findViewById<TextView>(R.id.cartBottomSettle).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Missing data is treated as a count of 0, so goSettle is not called.
                if ((data?.settleCount ?: 0) != 0) {
                    callback?.goSettle()
                }
            }
        })
        // 底部删除
        findViewById<TextView>(R.id.cartBottomDel).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val cartIds = data?.editedGoodsCartIds
                // A null or empty set sends no delete callback.
                if (cartIds != null && cartIds.isNotEmpty()) {
                    // Joins the ids with commas and adds no trailing comma. For example, {a, b, c}
                    // becomes "a,b,c". The order follows HashSet iteration, not insertion. The set
                    // size is passed along with the string.
                    var cartIdsStr = ""
                    cartIds.forEachIndexed { index, item ->
                        cartIdsStr = if (index == cartIds.size - 1) {
                            "$cartIdsStr$item"
                        } else {
                            "$cartIdsStr$item,"
                        }
                    }
                    callback?.delGoods(cartIds.size, cartIdsStr)
                }
            }
        })
    }
    
    /**
    * 显示、隐藏 底部结算bar view
    */
    fun showBar(showBar: Boolean) {
        // Visibility is written only when it actually changes.
        if (showBar) {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        } else {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }
    
    /**
    * 设置底部结算bar 的状态：正常、编辑，用于隐藏价格、结算、删除
    */
    fun setDataStatus(status: Int) {
        // Returns early when the price container is not found, so the lookups below are skipped.
        if (findViewById<LinearLayout>(R.id.cartBottomPrice) == null) {
            return
        }
        // Uses the same visibility switch as initData, but leaves the price, savings and settle
        // texts as they are.
        if (status == CartBottomStatus.TYPE_EDIT) {
            findViewById<LinearLayout>(R.id.cartBottomPrice).visibility = View.GONE
            findViewById<TextView>(R.id.cartBottomSettle).visibility = View.GONE
            findViewById<TextView>(R.id.cartBottomDel).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cartBottomPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartBottomSettle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartBottomDel).visibility = View.GONE
        }
    }
    
    /**
    * 设置回调
    */
    fun setCallback(callback: ICartCallback?) {
        this.callback = callback
    }
}
