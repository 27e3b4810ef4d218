/*
 * Renders an earnings header from an EarnBean as two formatted amounts, a progress bar and a
 * summary sentence. The constructor inflates the layout once. After that, initData can be called
 * with the latest data, including null, and it looks its views up on each call.
 */
package com.renrevex.person_module.earn.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.renrevex.aopkit_library.utils.LogUtil
import com.renrevex.person_module.R
import com.renrevex.person_module.earn.bean.EarnBean
import com.renrevex.uikit_library.util.MMHLangHelper

class EarnHeadView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.earn_head, this)
        // Requests full width and a height that wraps the inflated content.
        this.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun initData(data: EarnBean?) {
        val earnHeadPriceWait = findViewById<TextView>(R.id.earnHeadPriceWait)
        earnHeadPriceWait.text = MMHLangHelper.`getPriceFormat0No¥`(data?.waitEarn)

        val earnHeadPriceMade = findViewById<TextView>(R.id.earnHeadPriceMade)
        earnHeadPriceMade.text = MMHLangHelper.`getPriceFormat0No¥`(data?.madeEarn)

        // Null data or a missing value counts as 0. A value that fails to parse is logged and also
        // counts as 0.
        val madeNum = try {
            data?.pointMadeEarn?.toDouble() ?: 0.toDouble()
        } catch (e: Exception) {
            LogUtil.e(e)
            0.toDouble()
        }
        val waitNum = try {
            data?.pointWaitEarn?.toDouble() ?: 0.toDouble()
        } catch (e: Exception) {
            LogUtil.e(e)
            0.toDouble()
        }
        // Progress is the made share of made plus wait. For example, made 30 and wait 70 give 30.
        // No wait gives 100, and both zero give 0 instead of dividing by zero.
        if (madeNum == 0.toDouble() && waitNum == 0.toDouble()) {
            val earnHeadProgress = findViewById<ProgressBar>(R.id.earnHeadProgress)
            earnHeadProgress.progress = 0
        } else if (waitNum == 0.toDouble()) {
            val earnHeadProgress = findViewById<ProgressBar>(R.id.earnHeadProgress)
            earnHeadProgress.progress = 100
        } else {
            val earnHeadProgress = findViewById<ProgressBar>(R.id.earnHeadProgress)
            earnHeadProgress.progress = ((100 * madeNum) / (madeNum + waitNum)).toInt()
        }

        val earnHeadPricePoint = findViewById<TextView>(R.id.earnHeadPricePoint)
        // The summary formats the raw strings, not the parsed numbers, so it does not depend on
        // the parsing above.
        earnHeadPricePoint.text =
            "红点商品已累计返利" + MMHLangHelper.`getPriceFormat0No¥`(data?.pointMadeEarn) + "元，还剩" + MMHLangHelper.`getPriceFormat0No¥`(
                data?.pointWaitEarn
            ) + "元可返"
    }
}
