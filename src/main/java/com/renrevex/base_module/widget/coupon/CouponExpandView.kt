/*
 * Shows or hides its content either at once or by animating its height over 200 ms between 0 and
 * the measured content height.
 */
package com.renrevex.base_module.widget.coupon

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 优惠券限制描述的展开/收起容器。isExpand是当前状态：展开时只响应收起，收起时只响应展开
 */
class CouponExpandView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as expanded, so expand does nothing until the state changes by close or setIsExpand.
     */
    private var isExpand = true

    /**
     * Only records the state; size and visibility stay as they are.
     */
    fun setIsExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }

    fun expand() = change(true, true)

    fun close() = change(false, true)

    fun expandNoAnimation() = change(true, false)

    fun closeNoAnimation() = change(false, false)

    private fun change(expand: Boolean, animate: Boolean) {
        if (isExpand == expand) return
        isExpand = expand
        // Measures the content with the screen width as limit and free height to find the full
        // height used as the animation end.
        measure(MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val full = measuredHeight
        if (!animate) {
            layoutParams?.height = LayoutParams.WRAP_CONTENT
            visibility = if (expand) View.VISIBLE else View.GONE
            requestLayout()
            return
        }
        // Made visible first so the shrinking height can be seen during a collapse.
        visibility = View.VISIBLE
        ValueAnimator.ofInt(if (expand) 0 else full, if (expand) full else 0).apply {
            duration = 200
            addUpdateListener {
                layoutParams?.height = it.animatedValue as Int
                requestLayout()
                // On the last frame the height returns to WRAP_CONTENT, and a collapsed view is
                // hidden with GONE.
                if (it.animatedFraction == 1f) {
                    layoutParams?.height = LayoutParams.WRAP_CONTENT
                    visibility = if (expand) View.VISIBLE else View.GONE
                }
            }
        }.start()
    }
}
