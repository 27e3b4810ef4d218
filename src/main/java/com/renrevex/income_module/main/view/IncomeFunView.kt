/*
 * Inflates a panel of three image-text buttons and forwards each button's click to a callback
 * supplied through setListener.
 */
package com.renrevex.income_module.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renrevex.income_module.R
import com.renrevex.uikit_library.widget.imagetext.MMHImageTextView

class IncomeFunView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These callbacks are lateinit, so setListener must run before any of the three buttons is
     * clicked; an earlier click throws UninitializedPropertyAccessException.
     */
    private lateinit var jumpStaff: () -> Unit
    private lateinit var jumpIncomeOrder: () -> Unit
    private lateinit var jumpMemberManage: () -> Unit

    init {
        inflate(context, R.layout.income_fun, this)
        findViewById<MMHImageTextView>(R.id.incomeFunTurnover).setOnClickListener {
            jumpStaff()
        }
        findViewById<MMHImageTextView>(R.id.incomeFunOrder).setOnClickListener {
            jumpIncomeOrder()
        }
        findViewById<MMHImageTextView>(R.id.incomeFunMember).setOnClickListener {
            jumpMemberManage()
        }
    }

    /**
     * Replaces all three callbacks together; the click listeners registered in init read these
     * fields only at click time, so a later call takes effect without re-registering them.
     */
    fun setListener(
        jumpStaff: () -> Unit,
        jumpIncomeOrder: () -> Unit,
        jumpMemberManage: () -> Unit
    ) {
        this.jumpStaff = jumpStaff
        this.jumpIncomeOrder = jumpIncomeOrder
        this.jumpMemberManage = jumpMemberManage
    }
}
