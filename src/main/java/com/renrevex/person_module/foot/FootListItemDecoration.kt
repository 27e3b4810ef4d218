/*
 * Draws date headers over a RecyclerView list of grouped items. getItemOffsets leaves a gap of one
 * header height above position 0 and above each item the callback marks as first in its group.
 * onDrawOver then paints a background band and the callback's time text into that gap. The first
 * visible child always gets a band pinned at the top padding, so a header stays in place while
 * scrolling. The paints and the height are set in the init block.
 */
package com.renrevex.person_module.foot

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_library.global.AppGlobal
import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHDisplayHelper

class FootListItemDecoration(
    private val callback: ItemDecorationCallback?
) : RecyclerView.ItemDecoration() {

    private var paint: Paint
    private var textPaint: TextPaint
    /**
     * Header band height in pixels, converted from 36dp once. The same value is used for the
     * offset and the drawn band, so the two stay equal.
     */
    private var mHeadHeight: Int

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // A position of -1 means the view has no adapter position. Such a view gets no gap, and
        // the callback is not asked about it.
        val childAdapterPosition = parent.getChildAdapterPosition(view)

        val headHeight = mHeadHeight
        if (childAdapterPosition == 0) {
            outRect.top = headHeight
        }

        if (callback != null && childAdapterPosition != -1 && callback.isGroupFirst(childAdapterPosition)) {
            outRect.top = headHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (parent.layoutManager == null || parent.adapter == null) {
            return
        }

        val childCount = parent.childCount
        val left = parent.paddingLeft.toFloat()
        val right = parent.width - parent.paddingRight.toFloat()
        val paddingLeft = (parent.paddingLeft + MMHDisplayHelper.dip2px(12)).toFloat()
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i) ?: continue

            val childAdapterPosition = parent.getChildAdapterPosition(childAt)
            if (childAdapterPosition == -1) {
                continue
            }

            val itemTime = callback?.getItemTime(childAdapterPosition)
            // Items with a null or empty time, or with no callback at all, get no header.
            if (TextUtils.isEmpty(itemTime)) {
                continue
            }

            val baseline: Float

            // The baseline sits (headHeight - textSize)/2 above the band's bottom. With a 108px
            // band and 42px text it is 33px up, which leaves the glyphs roughly centered.
            if (i == 0) {
                val top = parent.paddingTop.toFloat()
                val headHeight = mHeadHeight.toFloat()
                baseline = (parent.paddingTop + headHeight - (headHeight - textPaint.textSize) / 2.toFloat())
                c.drawRect(left, top, right, (top + headHeight), paint)
                if (itemTime != null) {
                    c.drawText(itemTime, paddingLeft, baseline, textPaint)
                }
            } else {
                // Later children draw a header only at group starts, into the gap above
                // childAt.top. They are drawn after the pinned band, so a rising header paints
                // over it.
                if (callback != null && callback.isGroupFirst(childAdapterPosition)) {

                    val top = (childAt.top - mHeadHeight).toFloat()
                    val headHeight = mHeadHeight.toFloat()
                    baseline = (childAt.top - (headHeight - textPaint.textSize) / 2.toFloat())
                    c.drawRect(left, top, right, childAt.top.toFloat(), paint)
                    if (itemTime != null) {
                        c.drawText(itemTime, paddingLeft, baseline, textPaint)
                    }
                }
            }
        }

    }

    interface ItemDecorationCallback {

        fun getItemTime(position: Int): String?

        fun isGroupFirst(position: Int): Boolean

    }

    /**
     * Colors are read through AppGlobal.appContext, so that context must already exist when the
     * decoration is constructed.
     */
    init {

        val color = ContextCompat.getColor(AppGlobal.appContext, R.color.C4)
        val bg = ContextCompat.getColor(AppGlobal.appContext, R.color.bg)

        paint = Paint()
        paint.isAntiAlias = true
        paint.color = bg

        textPaint = TextPaint()
        textPaint.color = color
        textPaint.isAntiAlias = true
        textPaint.textSize = MMHDisplayHelper.sp2px(14f).toFloat()
        mHeadHeight = MMHDisplayHelper.dip2px(36)
    }
}
