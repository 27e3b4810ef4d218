/*
 * Renders one row of an income or balance list: the layout is inflated once, then each initData
 * call fills an icon, a list of label and value child rows, a signed price and a balance. initData
 * hands each part of the bean to one private setter, and the icon, the balance and the bold price
 * styling apply only when pageType is TYPE_PAGE_BALANCE. Child rows, visibility and typeface
 * persist between binds, so once a balance bind shows the icon or balance, a later bind of another
 * page type does not hide them again.
 */
package com.renrevex.person_module.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.widget.TextViewCompat

import com.renrevex.person_module.R
import com.renrevex.person_module.common.bean.IncomeOrderItemBean
import com.renrevex.person_module.common.constants.IncomeOrderItemConstant
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper

import kotlinx.android.synthetic.main.income_order_item.view.*

import kotlin.math.abs

class IncomeOrderItemView : FrameLayout {

    //item的上边距
    private var itemTopMargin = MMHDisplayHelper.dip2px(2)

    constructor(context: Context) : this(context,null,0)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflating into this FrameLayout lets the synthetic view properties used below resolve
        // against it.
        inflate(context, R.layout.income_order_item, this)
        performanceOrderBlock.visibility = View.GONE
        // The row fills its parent's width and wraps its content's height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * 数据填充
     */
    fun initData(data: IncomeOrderItemBean?){
        // With null data, pageType is null, so the icon, the balance and the bold styling are
        // skipped, price and balance fall back to 0.0, and a null map clears all rows.
        val pageType = data?.pageType
        setOrderIcon(pageType,data?.orderType)
        setMap(data?.map)
        setOrderPrice(pageType,data?.price?:0.0)
        setOrderBalance(pageType,data?.balance?:0.0)
    }

    /**
     * 设置左侧图标
     */
    private fun setOrderIcon(pageType: Int?, orderType: Int?){
        // For other page types or an orderType not listed below, the icon keeps whatever image and
        // visibility it already had.
        if(pageType != null && pageType == IncomeOrderItemConstant.TYPE_PAGE_BALANCE){
            if(incomeOrderItemIcon.visibility != View.VISIBLE){
                incomeOrderItemIcon.visibility = View.VISIBLE
            }
            when(orderType){
                4 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_earn)
                1 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_online)
                3 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_recharge)
                0 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_store)
                10 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_system_add)
                9 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_system_sub)
                2 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_tb)
                7 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_withdraw)
                8 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_withdraw_failure)
                5 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_purchase_refund)
                6 -> incomeOrderItemIcon.setImageResource(R.drawable.income_order_purchase_pay)
            }
        }
    }

    /**
     * 设置订单
     */
    private fun setMap(map: LinkedHashMap<String, String>?){
        if(map.isNullOrEmpty()){
            incomeOrderItemContainer.removeAllViews()
            return
        }
        // Child rows are reused between binds. Only the difference in count is added or removed,
        // from the end, so the child count ends up equal to the map size.
        val delta = map.size - incomeOrderItemContainer.childCount
        // Example: a map of 3 entries over 5 existing children gives a delta of -2, so the last
        // two children are removed.
        for (i in 0 until abs(delta)){
            if(delta > 0){
                incomeOrderItemContainer.addView(IncomeOrderItemItemView(context))
            } else if(delta < 0){
                incomeOrderItemContainer.removeViewAt(incomeOrderItemContainer.childCount - 1)
            }
        }
        var index = 0
        map.entries.forEach {
            val orderItemItemView = incomeOrderItemContainer.getChildAt(index) as IncomeOrderItemItemView
            // The first row keeps the top margin from its own layout params.
            if(index != 0){
                (orderItemItemView.layoutParams as LinearLayout.LayoutParams).topMargin = itemTopMargin
                orderItemItemView.requestLayout()
            }

            var content: String? = null
            var number: String? = null

            // A value is split on SPLIT_STR. The first part becomes number and the second becomes
            // content, and any further parts are ignored. With no separator, the whole value is
            // number and content stays null.
            it.value?.let{
                val strs = it.split(IncomeOrderItemConstant.SPLIT_STR)
                if(strs.size > 1){
                    number = strs[0]
                    content = strs[1]
                } else if(strs.isNotEmpty()){
                    number = strs[0]
                }
            }

            // The last flag is true only for the final map entry.
            orderItemItemView.initData(it.key,number,content,index == map.size - 1)
            index ++
        }
    }

    /**
     * 设置金额
     */
    private fun setOrderPrice(pageType: Int?, price: Double){
        // The sign is added here and the magnitude is formatted without one. For example, -12.5
        // becomes "-" plus the format of 12.5, and 0.0 gets "+".
        val formatPrice = if(price >= 0){
            "+${MMHLangHelper.`getPriceFormat0No¥`(price)}"
        } else {
            "-${MMHLangHelper.`getPriceFormat0No¥`(abs(price))}"
        }
        incomeOrderItemPrice.text = formatPrice
        // Auto-size is reconfigured only when its maximum is not already 16sp and the bold style
        // has not been applied, so repeat binds skip the work.
        if(incomeOrderItemPrice.typeface != Typeface.defaultFromStyle(Typeface.BOLD) && TextViewCompat.getAutoSizeMaxTextSize(incomeOrderItemPrice) != Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16F,resources.displayMetrics))){
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(incomeOrderItemPrice,4,16,2,TypedValue.COMPLEX_UNIT_SP)
        }

        // On the balance page the price is made bold at 18sp, with auto-size up to 18sp. The bold
        // check means this runs only on the first balance bind.
        if(pageType != null && pageType == IncomeOrderItemConstant.TYPE_PAGE_BALANCE){
            if(incomeOrderItemPrice.typeface != Typeface.defaultFromStyle(Typeface.BOLD)){
                incomeOrderItemPrice.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                incomeOrderItemPrice.textSize = 18F
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(incomeOrderItemPrice,4,18,2,TypedValue.COMPLEX_UNIT_SP)
            }
            // The colour is chosen from the sign prefix, so zero and positive amounts share colour
            // C28.
            if(formatPrice.contains("+")){
                incomeOrderItemPrice.setTextColor(MMHColorConstant.getColorC28())
            } else {
                incomeOrderItemPrice.setTextColor(MMHColorConstant.getColorC6())
            }
        }
    }

    /**
     * 设置余额
     */
    private fun setOrderBalance(pageType: Int?, balance: Double){
        if(pageType != null && pageType == IncomeOrderItemConstant.TYPE_PAGE_BALANCE){
            if(incomeOrderItemBalance.visibility != View.VISIBLE){
                incomeOrderItemBalance.visibility = View.VISIBLE
            }
            // The balance is formatted without a sign, after the fixed label text.
            incomeOrderItemBalance.text = "余额：${MMHLangHelper.`getPriceFormat0No¥`(balance)}"
        }
    }
}
