/*
 * Home-page title bar with a search box, a scan button and a message button. It switches between a
 * transparent style with white icons and a white style with dark icons as the page scrolls. The
 * host passes each scroll offset to onScrollChanged, which works out a 0..1 fade value and
 * restyles only when that value crosses 0.5. isWhiteIcon records which style is current.
 * splashMessageCount refreshes the unread badge separately.
 */
package com.renrevex.home_module.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.easemob_module.utils.PlatformMsgUtils
import com.renrevex.home_module.R
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHResHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper

import kotlinx.android.synthetic.main.home_title.view.*

import kotlin.math.max
import kotlin.math.min

class HomeTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts true to match the transparent look set in init. Each style block checks it and flips
     * it, so each block runs once per crossing instead of on every scroll event.
     */
    private var isWhiteIcon = true //扫码icon和消息icon是否为白色
    private var titleBarHeight = 0


    init {

        inflate(context, R.layout.home_title, this);
        setBackgroundColor(0)


        //搜索框
        homeTitleSearchBar.setSearchBg(context.resources.getColor(R.color.white))

        // The scroll distance over which the fade value climbs from 0 to 1.
        titleBarHeight = MMHResHelper.getTitleBarHeight()

        //扫一扫
        homeTitleScan.setOnClickListener({
            // Clicks from any other kind of context do nothing.
            if (context is MMHBaseActivity) {
                AppJumpUtil.jumpScanCode(context);
            }
        })

        //【站内信】
        homeTitleMsg.setOnClickListener({
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/message")
        })

    }

    fun onScrollChanged(activity: Activity, scrollY: Int): Float {


        // scrollY is clamped to [0, titleBarHeight], then divided by titleBarHeight. With a height
        // of 100, scrollY -20 gives 0, 30 gives 0.3 and 250 gives 1.0.
        val alpha = min(max(scrollY, 0), titleBarHeight).toFloat() / titleBarHeight


        // With a height of 100, scrollY 51 gives 0.51 and switches to the white bar with dark
        // icons. The status bar is switched to light mode at the same time.
        if (alpha > 0.5f && isWhiteIcon) {
            MMHStatusBarHelper.setStatusBarLightMode(activity)
            isWhiteIcon = false
            //标题栏 黑色icon
            setBackgroundColor(context.resources.getColor(R.color.white))

            //扫一扫icon  黑色
            homeTitleScanIcon.setImageResource(R.drawable.home_title_scan_black)
            //扫一扫文字
            homeTitleScanText.setTextColor(context.resources.getColor(R.color.C5))

            //搜索栏
            homeTitleSearchBar.setSearchBg(context.resources.getColor(R.color.C1))

            //消息icon  黑色
            homeTitleMsgIcon.setImageResource(R.drawable.home_title_msg_black)
            //消息文字
            homeTitleMsgText.setTextColor(context.resources.getColor(R.color.C5))
            //消息提示  红色
            homeTitleMsgTip.setBackgroundResource(R.drawable.home_title_msg_tip_red)
            //消息提示文字  白色
            homeTitleMsgTip.setTextColor(context.resources.getColor(R.color.white))

        }

        // Scrolling back to 0.5 or below restores the transparent bar, white icons and dark status
        // bar.
        if (alpha <= 0.5f && !isWhiteIcon) {
            MMHStatusBarHelper.setStatusBarDarkMode(activity)
            isWhiteIcon = true

            //标题栏 背景全透明
            setBackgroundColor(0)

            //扫一扫icon  白色
            homeTitleScanIcon.setImageResource(R.drawable.home_title_scan)
            //扫一扫文字  白色
            homeTitleScanText.setTextColor(context.resources.getColor(R.color.white))

            //搜索栏 白色
            homeTitleSearchBar.setSearchBg(context.resources.getColor(R.color.white))

            //消息icon  白色
            homeTitleMsgIcon.setImageResource(R.drawable.home_title_msg)
            //消息文字  白色
            homeTitleMsgText.setTextColor(context.resources.getColor(R.color.white))
            //消息提示
            homeTitleMsgTip.setBackgroundResource(R.drawable.home_title_msg_tip)
            //消息提示文字
            homeTitleMsgTip.setTextColor(MMHColorConstant.getColorC21())

        }

        // The fraction is returned whether or not a restyle happened, so the caller can drive its
        // own fading.
        return alpha
    }

    /**
     * Badge content comes from PlatformMsgUtils and does not depend on the current scroll style.
     */
    fun splashMessageCount(){
        //消息数提示
        PlatformMsgUtils.showUnReadMsgCountView(homeTitleMsgTip)
    }
}
