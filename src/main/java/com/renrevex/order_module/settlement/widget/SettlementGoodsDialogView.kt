/*
 * Settlement goods dialog item that inflates its layout into itself and fills llContent with goods
 * rows followed by gift rows.
 */
package com.renrevex.order_module.settlement.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.renrevex.base_module.bean.PromotionGiftListBean
import com.renrevex.base_module.bean.goods.OrderItemListBean
import com.renrevex.order_module.R
import com.renrevex.order_module.widget.OrderBaseGoodsView
import com.renrevex.order_module.widget.OrderGiftView
import com.renrevex.uikit_library.util.MMHDisplayHelper

import kotlinx.android.synthetic.main.order_goods_dialog.view.*

/**
 * Description : 结算页面 商品 弹框item
 */
class SettlementGoodsDialogView : LinearLayout {

    // Pixel sizes are computed once per view; dp12 pads the gift rows.
    private val dp12 = MMHDisplayHelper.dip2px(12)
    private val dp16 = MMHDisplayHelper.dip2px(16)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root attaches the layout's children here, which makes llContent
        // available.
        inflate(context, R.layout.order_goods_dialog, this)
    }

    /*
     * 初始化商品数据
     */
    fun initData(data: List<OrderItemListBean>?, giftList: List<PromotionGiftListBean>?) {
        // If the goods list is null, nothing is cleared and earlier rows stay. A null or empty
        // gift list still redraws the goods.
        if (data == null) {
            return
        }
        // Clearing first stops repeated calls from stacking rows; for 2 goods and 1 gift the
        // result is three children: goods at 0 and 1, gift at 2.
        llContent.removeAllViews()

        val giftSize = giftList?.size ?: 0
        val goodSize = data.size
        for (i in 0 until goodSize) {
            val goodView = OrderBaseGoodsView(context)
            goodView.initGoodPic(data[i])

            llContent.addView(goodView)
        }

        for (i in 0 until giftSize) {
            val view = OrderGiftView(context)
            // giftSize is 0 when giftList is null, so this loop only runs with a non-null list.
            view.updateData(giftList!![i])
            view.setPadding(dp12, 0, dp12, dp12)

            llContent.addView(view)
        }
    }
}
