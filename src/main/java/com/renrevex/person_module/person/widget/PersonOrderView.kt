/*
 * Shows the order section of the personal page: an all-orders link, three status entries and an
 * after-sales entry. The link and the status entries share jumpOrder, which opens the order list
 * module with an orderType extra. The after-sales entry opens a separate refund module instead.
 * initData puts each count from an OrderCountBean onto its entry's tag, and clearData sets all
 * four tags back to zero.
 */
package com.renrevex.person_module.person.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.renrevex.person_module.R
import com.renrevex.person_module.person.PersonBean
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.router_library.util.RouterParameter
import com.renrevex.uikit_library.widget.imagetext.MMHImageTextView

/**
 * 描述 我的 订单view
 */
class PersonOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.person_order, this)
        findViewById<TextView>(R.id.personOrderAll).setOnClickListener {
            jumpOrder("all")
        }
        findViewById<MMHImageTextView>(R.id.personOrderDfk).setOnClickListener {
            jumpOrder("waitPay")
        }
        findViewById<MMHImageTextView>(R.id.personOrderDff).setOnClickListener {
            jumpOrder("waitSend")
        }
        findViewById<MMHImageTextView>(R.id.personOrderDsh).setOnClickListener {
            jumpOrder("waitConfirm")
        }
        findViewById<MMHImageTextView>(R.id.personOrderShfw).setOnClickListener {
            RouterJumpUtils.jumpToModule(
                context,
                "baobaowang://order_module/refund_order"
            )
        }
    }


    /**
     * Builds a new parameter bundle on every click holding only orderType, for example "waitSend"
     * from the third entry, then routes to the order list.
     */
    private fun jumpOrder(orderType:String) {
        val parameter = RouterParameter()
        parameter.putExtra("orderType", orderType)
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/allorder", parameter)
    }

    /**
     * 刷新数据
     */
    fun initData(data:PersonBean.OrderCountBean) {
        // The after-sales count goes on the refund entry, which opens the refund module rather
        // than the order list.
        findViewById<MMHImageTextView>(R.id.personOrderDfk).setTagNum(data.waitPayCount)
        findViewById<MMHImageTextView>(R.id.personOrderDff).setTagNum(data.waitSendCount)
        findViewById<MMHImageTextView>(R.id.personOrderDsh).setTagNum(data.waitConfirmCount)
        findViewById<MMHImageTextView>(R.id.personOrderShfw).setTagNum(data.afterSaleCount)
    }

    /**
     * Zeroes the same four entries that initData fills. The all-orders link never shows a count.
     */
    fun clearData(){
        findViewById<MMHImageTextView>(R.id.personOrderDfk).setTagNum(0)
        findViewById<MMHImageTextView>(R.id.personOrderDff).setTagNum(0)
        findViewById<MMHImageTextView>(R.id.personOrderDsh).setTagNum(0)
        findViewById<MMHImageTextView>(R.id.personOrderShfw).setTagNum(0)
    }

}
