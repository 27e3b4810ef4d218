/*
 * Order card for channel orders that shows status, order number, a single goods thumbnail,
 * payment, commission, creation time and a channel badge. initData binds every field from one
 * IncomeOrderItemDataBean, and the badge's background and text colour are chosen from its channel
 * name.
 */
package com.renrevex.order_module.income.order.item.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.order_module.R
import com.renrevex.order_module.income.order.InComeOrderState
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemDataBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import kotlinx.android.synthetic.main.income_tb_order_item.view.*

class TbOrderItemView : LinearLayout {
    // 70dp converted to pixels once per view and used for both width and height, so the thumbnail
    // is requested square.
    private val imageWidth: Int = MMHDisplayHelper.dip2px(70)
    private var orderNo = ""
    private var orderState = ""


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.income_tb_order_item, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The mask colour is applied once at construction, so it stays on the image view for every
        // image later loaded into it.
        iv_goods_img.setMaskColor(Color.parseColor("#21cccccc"))
    }

    fun initData(data: IncomeOrderItemDataBean?) {

        if (data == null) return
        tv_order_type.text = InComeOrderState.getOrderStatus(data.orderState)
        orderNo = data.orderNo.toString()
        orderState = InComeOrderState.getOrderStatus(data.orderState).toString()
        tv_order_number.text = "订单编号：$orderNo"
        var imageUrl: String? = null
        // Only the first goods item's picture is shown; with no goods no image is requested and
        // the image view keeps whatever it already holds.
        var dataSize: Int = data.goodsList?.size ?: 0
        if (dataSize > 0) {
            context?.let {
                imageUrl= data.goodsList?.get(0)?.itemPic
                ImageCacheManager.showImage(it, imageUrl, imageWidth, imageWidth, iv_goods_img,1)
            }

        }
        tvPrice.text = "付款：${data.payPrice}"
        tvCommission.text = "佣金：${data.commissionAmount}"
        tvCreateTime.text = "订单时间：${data.createdTime}"
        var channelName = data.channelName
        // Exactly one channel name selects the first background and text colour; every other
        // value, including an empty one, gets the second pair.
        if (channelName == "天猫"){
            tv_logo_tips.background= resources.getDrawable(R.drawable.income_tmall_order_logo_bg)
            tv_logo_tips.setTextColor(resources.getColor(R.color.tmall))
        }else{
            tv_logo_tips.background= resources.getDrawable(R.drawable.income_tb_order_logo_bg)
            tv_logo_tips.setTextColor(resources.getColor(R.color.tb))
        }
        tv_logo_tips.text = data.channelName
    }


}
