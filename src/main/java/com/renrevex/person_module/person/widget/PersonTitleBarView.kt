/*
 * Provides the personal page's top bar, with settings and message buttons, an unread badge, and a
 * background that fades in as the page scrolls. initHeight sizes the bar to the title bar height
 * and, on Android M and later, adds the status bar height. onScrollChanged maps the scroll
 * distance to a ratio from 0 to 1 and sets the background alpha to it. When that ratio crosses one
 * half, it swaps the icon set, the badge colours and the status bar mode.
 */
package com.renrevex.person_module.person.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.renrevex.easemob_module.utils.PlatformMsgUtils
import com.renrevex.person_module.R
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHResHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import kotlinx.android.synthetic.main.person_title_bar.view.*

class PersonTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Records which icon set is showing, so the swaps in onScrollChanged run only when the ratio
    // crosses one half rather than on every scroll event.
    private var isWhiteIcon = true
    private var titleBarHeight = 0

    init {
        inflate(context, R.layout.person_title_bar, this)
        titleBarHeight = MMHResHelper.getTitleBarHeight()
        findViewById<ImageView>(R.id.person_title_bar_set).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/setting")

        }
        findViewById<ImageView>(R.id.person_title_bar_msg).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/message")
        }
    }

     fun initHeight(){
        // The cast fails unless the view already holds FrameLayout params, so this must be called
        // only after the view has been given them.
        val layoutParams = layoutParams as LayoutParams
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.height = MMHStatusBarHelper.getStatusbarHeight(context) + titleBarHeight
        } else {
            layoutParams.height = titleBarHeight
        }
        this.layoutParams = layoutParams
    }

    fun splashMessageCount() {
        PlatformMsgUtils.showUnReadMsgCountView(person_title_bar_msg_unread)
    }

    /**
     * 滑动改变顶部背景色渐变，顶部图标色值变化
     * @param activity 当前页面对象
     * @param y 屏幕滚动距离
     * @return 背景透明度渐变比率
     */
    fun onScrollChanged(activity: Activity, y: Int): Float {
        // Clamps y to the range 0 to titleBarHeight, then divides by titleBarHeight. For example,
        // with a height of 144, y of 72 gives 0.5, y of -10 gives 0, and y of 300 gives 1.
        var radio: Float = Math.min(Math.max(y, 0), titleBarHeight).toFloat() / titleBarHeight
        if (radio > 0.5f && isWhiteIcon) {
            MMHStatusBarHelper.setStatusBarLightMode(activity)
            isWhiteIcon = false
            person_title_bar_set.setImageResource(R.drawable.person_set_select)
            person_title_bar_msg.setImageResource(R.drawable.person_msg_select)
            person_title_bar_msg_unread.setTextColor(context.resources.getColor(R.color.white))
            person_title_bar_msg_unread.setBackgroundResource(R.drawable.person_title_bar_msg_unread_red)
        }
        // A ratio of exactly 0.5 lands here, so only values strictly above one half keep the
        // alternate icons.
        if (radio <= 0.5f && !isWhiteIcon) {
            MMHStatusBarHelper.setStatusBarDarkMode(activity)
            isWhiteIcon = true
            person_title_bar_set.setImageResource(R.drawable.person_set)
            person_title_bar_msg.setImageResource(R.drawable.person_msg)
            person_title_bar_msg_unread.setTextColor(MMHColorConstant.getColorC21())
            person_title_bar_msg_unread.setBackgroundResource(R.drawable.person_title_bar_msg_unread_white)

        }
        // The alpha is set on every call, even when no icon swap happened, so the fade follows the
        // scroll continuously.
        person_title_bar_bg.alpha = radio
        return radio
    }




}
