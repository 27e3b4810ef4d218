/*
 * Builds the "other functions" panel of the personal page by inflating its layout into this
 * LinearLayout and giving three image-text entries their click targets. The first opens the chat
 * service screen through the chat manager, the second routes to an in-app module path, and the
 * third opens a web page. No state is kept between clicks.
 */
package com.renrevex.person_module.person.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.renrevex.easemob_module.manager.EmChatInitManager
import com.renrevex.person_module.R
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.uikit_library.widget.imagetext.MMHImageTextView

/**
 * 描述 我的 其他功能
 */
class PersonFunOtherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The layout must be inflated first, because the lookups below search only this view's
        // children and would find none without it.
        inflate(context, R.layout.person_fun_other, this)
        findViewById<MMHImageTextView>(R.id.personFunKefu).setOnClickListener {
            EmChatInitManager.getInstance().startServerView(context, true)
        }
        findViewById<MMHImageTextView>(R.id.personFunCode).setOnClickListener {
            RouterJumpUtils.jumpToModule(
                context,
                "baobaowang://person_module/weChatCommon"
            )
        }
        findViewById<MMHImageTextView>(R.id.personFunStrand).setOnClickListener {
            AppJumpUtil.jumpH5(context, "https://bm.shop.example/activity/index.html?p=5ece0814f400e505bbd263b8")
        }
    }
}
