/*
 * Shows the personal page's row of four entries, each routing to its own module path when tapped.
 * Clicks are wired once at construction. initData can then be called any number of times, because
 * each call only finds the coupon entry again and turns its point on or off.
 */
package com.renrevex.person_module.person.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.renrevex.person_module.R
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.widget.imagetext.MMHImageTextView

/**
 * 描述 我的 功能
 */
class PersonFunView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.person_fun, this)
        findViewById<MMHImageTextView>(R.id.personFunCoupon).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/coupon")
        }
        findViewById<MMHImageTextView>(R.id.personFunAddress).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/address")
        }
        findViewById<MMHImageTextView>(R.id.personFunCollect).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/collect")
        }
        findViewById<MMHImageTextView>(R.id.personFunFoot).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/foot")
        }
    }

    /**
     * Passes true only for a positive count. For example, 3 passes true, while 0 or any negative
     * count passes false.
     */
    fun initData(userCouponCount: Int) {
        findViewById<MMHImageTextView>(R.id.personFunCoupon).showPoint(userCouponCount > 0)
    }
}
