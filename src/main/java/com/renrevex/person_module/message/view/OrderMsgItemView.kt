/*
 * Row view for one order message. It inflates item_order_message into itself and fills in the
 * title, unread dot, a product image loaded at 80dp square, the content and the creation time from
 * a MessageBean.DataBean. Every constructor calls init, so the layout is inflated once per
 * instance before initData runs.
 */
package com.renrevex.person_module.message.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger
import com.renrevex.person_module.R
import com.renrevex.person_module.message.bean.MessageBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.MMHRadiusImageView2

class OrderMsgItemView : FrameLayout {
    /**
     * Built on the first image load and reused on later rebinds. It center-crops and shows the
     * same drawable while loading and on failure.
     */
    private val config: SimpleImageOpConfiger by lazy {
        val configer = SimpleImageOpConfiger()
        configer.needCenterCrop = true
        configer.loadingPic = R.drawable.ic_error_pic
        configer.errorPic = R.drawable.ic_error_pic

        configer
    }

    /**
     * Converted once per view, so the image is requested at the pixel size of 80dp.
     */
    private val dp80 = MMHDisplayHelper.dip2px(80)

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.item_order_message, this)
    }

    /**
     * Called on every bind, so each field is set again instead of keeping values from an earlier
     * item.
     */
    fun initData(data: MessageBean.DataBean) {
        findViewById<TextView>(R.id.orderMsgTitle).text = data.title
        // Unread messages show the dot, and read ones hide it.
        findViewById<View>(R.id.orderMsgIsRead).visibility = if (data.readFlag) View.GONE else View.VISIBLE
        // Translucent grey mask, written as an ARGB hex string.
        findViewById<MMHRadiusImageView2>(R.id.goodsImage).setMaskColor(Color.parseColor("#21cccccc"))
        ImageCacheManager.showImage(
            context,
            data.imageSrc,
            dp80,
            dp80,
            findViewById<MMHRadiusImageView2>(R.id.goodsImage),
            config
        )
        findViewById<TextView>(R.id.goodsContent).text = data.content
        findViewById<TextView>(R.id.orderMsgTime).text =
            data.gmtCreate?.let { DateUtil.getDateByYearMonthDayHourMinute(it) }
    }
}
