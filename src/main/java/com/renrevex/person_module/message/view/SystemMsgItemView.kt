/*
 * Row view for one system message. It works like the order row but loads a 48dp image and accepts
 * a null item. The init block inflates item_system_message once per instance, and initData refills
 * the title, content, unread dot, time and icon on every bind.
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

/**
 * 系统消息 -> 单行item
 */
class SystemMsgItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel size of the 48dp square image request.
     */
    private val dp48 = MMHDisplayHelper.dip2px(48)

    /**
     * Placeholder and error drawable come from the UI module's resources. The config is built
     * lazily on the first bind.
     */
    private val config: SimpleImageOpConfiger by lazy {
        val configer = SimpleImageOpConfiger()
        configer.needCenterCrop = true
        configer.loadingPic = com.renrevex.mmh_ui_module.R.drawable.ic_error_pic
        configer.errorPic = com.renrevex.mmh_ui_module.R.drawable.ic_error_pic

        configer
    }

    init {
        View.inflate(context, R.layout.item_system_message, this)
    }

    fun initData(data: MessageBean.DataBean?) {
        findViewById<TextView>(R.id.messageTitle).text = data?.title
        findViewById<TextView>(R.id.messageContent).text = data?.content
        // With a null item or a null readFlag, the dot keeps its current visibility.
        data?.readFlag?.let {
            findViewById<View>(R.id.isRead).visibility = if (it) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.messageTime).text =
            data?.gmtCreate?.let { DateUtil.getDateByYearMonthDayHourMinute(it) }

        findViewById<MMHRadiusImageView2>(R.id.messageIv).setMaskColor(Color.parseColor("#21cccccc"))
        // Still issued for a null item, which passes a null image source.
        ImageCacheManager.showImage(
            context,
            data?.imageSrc,
            dp48,
            dp48,
            findViewById<MMHRadiusImageView2>(R.id.messageIv),
            config
        )
    }
}
