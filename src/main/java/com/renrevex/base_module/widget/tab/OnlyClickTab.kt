/*
 * Builds a row of equal-width tappable text tabs with thin dividers inside the inflated
 * onlyClickTabRoot layout, and keeps their look in step with a list of OnlyClickTabBean. initData
 * must run first: it stores the list, shares the container width among the tabs, and adds one
 * TextView per bean with a divider between neighbours. Clicking a tab that is not the "more" tab
 * selects it through updateData(bean), which rewrites selection across the list and then repaints
 * through updateData(list). Every click is reported to the listener.
 */
package com.renrevex.base_module.widget.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renrevex.base_module.R
import com.renrevex.uikit_library.layout.MMHLinearLayout
import com.renrevex.uikit_library.util.MMHDisplayHelper

/**
 * 仅click事件的tab布局
 */
class OnlyClickTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Total width shared by all tabs and dividers: screen width less 24dp.
     */
    private var containerWidth = MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(24)
    private var lineWidth = MMHDisplayHelper.dip2px(0.5f)
    /**
     * Bounds are set in init to 12x7dp, because setCompoundDrawables draws a drawable with the
     * bounds it already has.
     */
    private val drawableRight = resources.getDrawable(R.drawable.only_click_tab_arrow)

    // 更多 状态下为箭头留出的右侧padding
    private val moreRightPadding = MMHDisplayHelper.dip2px(10)
    private var listener: Listener? = null

    /**
     * Reading data or calling updateData before initData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: List<OnlyClickTabBean>

    val data get() = list

    init {
        View.inflate(context, R.layout.only_click_tab, this)
        drawableRight.setBounds(
            0,
            0, MMHDisplayHelper.dip2px(12),
            MMHDisplayHelper.dip2px(7)
        )
    }

    /**
     * Per-tab width, e.g. containerWidth 1000, lineWidth 1, 4 tabs gives (1000 - 3*1) / 4 = 249 in
     * integer division.
     */
    private var itemWidth: Int = 0

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun initData(list: List<OnlyClickTabBean>) {
        this.list = list
        // An empty list keeps the full width, which avoids dividing by zero.
        itemWidth = if (list.isEmpty()) {
            containerWidth
        } else {
            (containerWidth - (list.size - 1) * lineWidth) / list.size
        }
        // 此时还未加入view
        if (findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot) == null) {
            return
        }
        list.forEachIndexed { index, bean ->
            val tvView = getDefaultTextView()
            tvView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A "more" tab is not selected here; its click only reaches the listener.
                    if (!bean.more) {
                        bean.select = true
                        updateData(bean)
                    }
                    listener?.click(index, bean)
                }
            })

            tvView.text = bean.text
            tvView.textSize = bean.textSize
            setTextSelect(tvView, bean.select)
            setTextPosition(tvView, bean.more, bean.text)
            findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot).addView(tvView)

            // 不是最后一条添加分割
            if (index != list.size - 1) {
                findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot).addView(getLineView())
            }
        }
    }

    /**
     * Beans are matched by text, so every bean with the same text takes the new state and all
     * others are deselected.
     */
    fun updateData(data: OnlyClickTabBean) {
        var hasUpdate = false
        list.forEach {
            if (it.text == data.text) {
                hasUpdate = true
                it.select = data.select
                it.textSize = data.textSize
            } else {
                // 非同一text, 都不选中
                it.select = false
            }
        }
        // The list must not be empty, or this index throws.
        val lastBean = list[list.size - 1]
        if (lastBean.more) {
            // A matching text returns the trailing "more" tab to its default label and size.
            // Otherwise it takes the given text, selection and size. For example, with [A, B, 更多]
            // and a bean "C", A and B end up deselected and the last tab shows "C". Passing "C"
            // again then matches and turns it back into 更多.
            if (hasUpdate) {
                // 同一text, 恢复成 更多 并且默认字体
                lastBean.text = OnlyClickTabBean.TAB_MORE
                lastBean.textSize = OnlyClickTabBean.TAB_MORE_SIZE_MAX
            } else {
                // 不同text 替换更多, 并且保持选中, 文字, 字体
                lastBean.text = data.text
                lastBean.select = data.select
                lastBean.textSize = data.textSize
            }
        }
        updateData(list)
    }

    /**
     * Only repaints existing views; it never adds or removes children.
     */
    fun updateData(list: List<OnlyClickTabBean>) {
        // 此时还未加入view
        if (findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot) == null) {
            return
        }
        // 逻辑需要基于 list 中的text确定位置, 和onlyClickTabRoot的child位置一致
        val childCount = findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot).childCount
        for (position in 0 until childCount) {
            val tabView = findViewById<MMHLinearLayout>(R.id.onlyClickTabRoot).getChildAt(position)
            if (tabView is TextView) {
                // Child index / 2 gives the bean index (children 0, 2, 4 map to beans 0, 1, 2),
                // and dividers at odd positions fail the TextView check.
                val bean = list[position / 2]
                val tvView = tabView
                tvView.text = bean.text
                tvView.textSize = bean.textSize
                setTextSelect(tvView, bean.select)
                setTextPosition(tvView, bean.more, bean.text)
            }
        }
    }

    /**
     * A "more" tab is right-aligned with the arrow. Its right padding is 10dp while it shows 更多
     * and 5dp while it shows a picked value.
     */
    private fun setTextPosition(textView: TextView, more: Boolean, text: String) {
        if (more) {
            textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            textView.setCompoundDrawablePadding(MMHDisplayHelper.dip2px(2))
            textView.setCompoundDrawables(null, null, drawableRight, null)
            // 文字为 更多 时, 箭头向左偏移
            if (text == OnlyClickTabBean.TAB_MORE) {
                textView.setPadding(0, 0, moreRightPadding, 0)
            } else {
                textView.setPadding(0, 0, MMHDisplayHelper.dip2px(5), 0)
            }
        } else {
            textView.gravity = Gravity.CENTER
            textView.setCompoundDrawablePadding(MMHDisplayHelper.dip2px(0))
            textView.setCompoundDrawables(null, null, null, null)
            textView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Selected tabs get a grey background with dark text; unselected tabs get white with light
     * text.
     */
    private fun setTextSelect(textView: TextView, select: Boolean) {
        if (select) {
            textView.setBackgroundColor(Color.parseColor("#F0F0F0"))
            textView.setTextColor(Color.parseColor("#333333"))
        } else {
            textView.setTextColor(Color.parseColor("#B3B3B3"))
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * The width comes from itemWidth, so initData must compute it before creating the views.
     */
    private fun getDefaultTextView(): TextView {
        val textView = TextView(context)
        val tvParam = LinearLayout.LayoutParams(
            itemWidth,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        textView.setLayoutParams(tvParam)
        textView.setTextSize(13f)
        textView.setTextColor(Color.parseColor("#B3B3B3"))
        return textView
    }

    private fun getLineView(): View {
        val view = View(context)
        val lParam = LinearLayout.LayoutParams(
            lineWidth,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        view.setLayoutParams(lParam)
        view.setBackgroundColor(Color.parseColor("#D9D9D9"))
        return view
    }

    /**
     * tab点击回调
     */
    interface Listener {
        // index position
        fun click(index: Int, data: OnlyClickTabBean)
    }

}
