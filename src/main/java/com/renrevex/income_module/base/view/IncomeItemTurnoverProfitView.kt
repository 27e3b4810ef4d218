/*
 * Renders an income card with a head view and six item views, each clickable to open the orders
 * for its entry. initData keeps the bean in a field and fills the children from item positions 0
 * to 5. The click listeners set up in init read that field at click time, so a tap always uses the
 * most recently bound data. Each click turns its entry into an order type through
 * IncomeDataUtil.getOrderType and passes that to the callback stored by setListener, which must be
 * set before any item is tapped.
 */
package com.renrevex.income_module.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.income_module.base.bean.IncomeItemItemBean
import com.renrevex.income_module.main.utils.IncomeDataUtil

class IncomeItemTurnoverProfitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Last bean given to initData; it is null until then, so getItemData returns null for every
     * index before the first bind.
     */
    private var data: IncomeItemBean? = null
    /**
     * Lateinit, so an item click before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var jumpIncomeOrder: (type: Int) -> Unit
    init {
        inflate(context, R.layout.income_item_turnover_profit, this)

        // The six listeners map views to item positions in a fixed order: incomeItemItem1, 11 and
        // 12 to 0, 1 and 2, and incomeItemItem2, 21 and 22 to 3, 4 and 5. Changing one mapping
        // without the matching initData line would make a view show one entry but open another
        // entry's orders.
        findViewById<IncomeItemItemView>(R.id.incomeItemItem1).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(0)))
        }
        findViewById<IncomeItemItemView>(R.id.incomeItemItem11).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(1)))
        }
        findViewById<IncomeItemItemView>(R.id.incomeItemItem12).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(2)))
        }

        findViewById<IncomeItemItemView>(R.id.incomeItemItem2).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(3)))
        }
        findViewById<IncomeItemItemView>(R.id.incomeItemItem21).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(4)))
        }
        findViewById<IncomeItemItemView>(R.id.incomeItemItem22).setOnClickListener {
            jumpIncomeOrder.invoke(IncomeDataUtil.getOrderType(getItemData(5)))
        }

    }

    fun initData(data: IncomeItemBean?) {
        // Stored before the children are filled, because getItemData reads the field rather than
        // the parameter.
        this.data = data
        findViewById<IncomeItemHeadView>(R.id.incomeItemHead).initData(data?.head)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem1).initData(getItemData(0))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem11).initData(getItemData(1))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem12).initData(getItemData(2))

        findViewById<IncomeItemItemView>(R.id.incomeItemItem2).initData(getItemData(3))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem21).initData(getItemData(4))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem22).initData(getItemData(5))
    }

    /**
     * Uses the same bounds check as the member card but reads the stored field; an item list of
     * four entries gives null for positions 4 and 5.
     */
    private fun getItemData(index: Int): IncomeItemItemBean? {
        if ((data?.item?.size ?: 0) > index) {
            return data?.item?.get(index)
        }
        return null
    }

    fun setStyle(type: Int) {
        findViewById<IncomeItemHeadView>(R.id.incomeItemHead).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem1).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem11).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem12).setStyle(type)

        findViewById<IncomeItemItemView>(R.id.incomeItemItem2).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem21).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem22).setStyle(type)

        // The divider colour depends only on whether type equals the staff constant, and four
        // divider views are recoloured for the six item views.
        val color = if (type == IncomeItemView.TYPE_INCOME_STAFF) {
            Color.parseColor("#E6E6E6")
        } else {
            Color.parseColor("#EBEBEB")
        }

        findViewById<View>(R.id.incomeItemItemLine1).setBackgroundColor(color)
        findViewById<View>(R.id.incomeItemItemLine11).setBackgroundColor(color)
        findViewById<View>(R.id.incomeItemItemLine12).setBackgroundColor(color)
        findViewById<View>(R.id.incomeItemItemLine21).setBackgroundColor(color)
    }

    fun setListener(jumpIncomeOrder: (type: Int) -> Unit) {
        this.jumpIncomeOrder = jumpIncomeOrder
    }
}
