/*
 * Renders one gift row, in list mode or dialog mode. initData drives it: changeGiftParam switches
 * the layout between the two modes, and changeStyleByStatus sets the selection icon and stock
 * hint. It then fills the image, tag, title, spec, count and price. All state lives in the
 * inflated child views, so each call rewrites them, and a recycled view keeps anything a call
 * skips.
 */
package com.renrevex.cart_module.part.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.renrevex.cart_module.R
import com.renrevex.cart_module.part.bar.prom.CartPromType
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.cart_module.utils.CartTagUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHSpanHelper
import com.renrevex.uikit_library.widget.MMHRadiusImageView2

class CartGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Gap between the gift label icon and the title text.
     */
    private val iconSpace = MMHDisplayHelper.dip2px(4)
    /**
     * Used as both width and height when loading the image, so it loads as an 80dp square.
     */
    private val giftWidth = MMHDisplayHelper.dip2px(80)

    init {
        inflate(context, R.layout.cart_gift, this)
        // Full width and content height, so the row stretches across its parent.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    fun initData(inDialog: Boolean, giftItem: CartGiftBean.CartGiftData?) {

        // A null gift leaves the view untouched, still showing whatever it last bound.
        if (giftItem != null) {

            //inDialog样式处理
            changeGiftParam(inDialog)

            //选中状态
            changeStyleByStatus(giftItem.status)

            //图片
            ImageCacheManager.showImage(context, giftItem.img, giftWidth, giftWidth, findViewById<MMHRadiusImageView2>(R.id.cartGiftImg), *intArrayOf(1))
            //礼品标签
            if (inDialog && !giftItem.tag.isNullOrEmpty() && giftItem.giftType == 1) {
                // Reached only in dialog mode, with a non-empty tag and giftType 1.
                findViewById<AppCompatTextView>(R.id.cartGiftTag).text = giftItem.tag
                findViewById<AppCompatTextView>(R.id.cartGiftTag).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.cartGiftTag).visibility = View.GONE
            }
            //礼品名称
            findViewById<TextView>(R.id.cartGiftTitle).text = MMHSpanHelper.generateSideIconText(true, iconSpace, giftItem.title, CartTagUtil.getTitleLabel(context, CartPromType.TYPE_GIFT_GOODS))
            //规格
            findViewById<TextView>(R.id.cartGiftSpec).text = giftItem.spec
            //数量
            findViewById<TextView>(R.id.cartGiftNum).text = "x" + giftItem.giftNum
            //价格
            findViewById<TextView>(R.id.cartGiftPrice).text = MMHLangHelper.getPriceFormat(giftItem.price)

        }

    }

    /**
     * 修改礼品样式
     * inDialog:是弹窗
     */
    private fun changeGiftParam(inDialog: Boolean) {
        // The cast assumes the image container sits in a LinearLayout in cart_gift; a different
        // parent type would throw here.
        val imgLayoutParams = findViewById<FrameLayout>(R.id.cartGiftImgContainer).layoutParams as LinearLayout.LayoutParams

        // Dialog mode shows the selection column and puts the image right after it. List mode
        // keeps the column's space with INVISIBLE and adds a 20dp left margin, so list images sit
        // 20dp further right than dialog ones.
        if (inDialog) {
            //选择图标占位置
            findViewById<FrameLayout>(R.id.cartGiftSelectContainer).visibility = View.VISIBLE
            //位置指定
            imgLayoutParams.leftMargin = 0
        } else {
            //选择图标不显示
            findViewById<FrameLayout>(R.id.cartGiftSelectContainer).visibility = View.INVISIBLE
            //位置留白
            imgLayoutParams.leftMargin = MMHDisplayHelper.dip2px(20)
        }
        // The margin was changed on the existing params object, so a layout pass must be requested
        // for it to take effect.
        findViewById<FrameLayout>(R.id.cartGiftImgContainer).requestLayout()
    }

    /**
     * 根据状态修改样式
     */
    private fun changeStyleByStatus(status: Int) {
        // Every handled status shows the selection icon; any other status leaves the icon and hint
        // as a previous bind set them.
        when (status) {
            CartGoodsStatus.TYPE_SELECT_NO -> {
                //选择框
                findViewById<ImageView>(R.id.cartGiftSelect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cartGiftSelect).setImageResource(R.drawable.base_select_normal)
                //缺货提示
                findViewById<TextView>(R.id.cartGiftStockNo).visibility = View.GONE
            }
            CartGoodsStatus.TYPE_SELECT -> {
                //选择框
                findViewById<ImageView>(R.id.cartGiftSelect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cartGiftSelect).setImageResource(R.drawable.base_select_press)
                //缺货提示
                findViewById<TextView>(R.id.cartGiftStockNo).visibility = View.GONE
            }
            // Out of stock and limited both use the disabled icon and share one hint view, told
            // apart only by its text (sold out vs. purchase limited).
            CartGoodsStatus.TYPE_STOCK_NO -> {
                //选择框
                findViewById<ImageView>(R.id.cartGiftSelect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cartGiftSelect).setImageResource(R.drawable.base_select_disable)
                //缺货提示
                findViewById<TextView>(R.id.cartGiftStockNo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartGiftStockNo).text = "已抢光"
            }
            CartGoodsStatus.TYPE_LIMIT -> {
                //选择框
                findViewById<ImageView>(R.id.cartGiftSelect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cartGiftSelect).setImageResource(R.drawable.base_select_disable)
                //限购提示
                findViewById<TextView>(R.id.cartGiftStockNo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartGiftStockNo).text = "已限购"
            }
        }
    }

}
