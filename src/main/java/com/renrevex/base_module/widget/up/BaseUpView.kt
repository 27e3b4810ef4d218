/*
 * A 56dp square image view that starts hidden and, once wired to a list, scrolls that list back to
 * its first item when tapped. Call initInRecyclerView after the view has a parent. It pins the
 * view to the bottom-right corner when the parent is a FrameLayout. It also registers a scroll
 * listener that receives this view and the title-bar height, and installs the click handler.
 */
package com.renrevex.base_module.widget.up

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.R
import com.renrevex.image_library.main.ToTopOnScrollListener
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHResHelper

/**
 * 回到顶部
 */
class BaseUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(
                MMHDisplayHelper.dip2px(56),
                MMHDisplayHelper.dip2px(56))
        setBackgroundResource(R.drawable.base_up)
        // Starts GONE, and nothing in this class makes it visible again.
        visibility = View.GONE
    }

    fun initInRecyclerView(recyclerView: RecyclerView, refreshLayout: SmartRefreshLayout) {
        // Placement is only adjusted for a FrameLayout parent. The cast relies on the parent
        // having given this view FrameLayout.LayoutParams.
        if (parent is FrameLayout) {
            (layoutParams as FrameLayout.LayoutParams).let {
                it.gravity = Gravity.RIGHT or Gravity.BOTTOM
                it.rightMargin = MMHDisplayHelper.dip2px(8)
                it.bottomMargin = MMHDisplayHelper.dip2px(20)
            }
            // Needed so the changed gravity and margins take effect.
            requestLayout()
        }

        recyclerView.addOnScrollListener(ToTopOnScrollListener(this, MMHResHelper.getTitleBarHeight()))
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recyclerView.smoothScrollToPosition(0)
                // Besides scrolling, any open refresh header or footer is closed.
                refreshLayout.closeHeaderOrFooter()
            }
        })
    }
}
