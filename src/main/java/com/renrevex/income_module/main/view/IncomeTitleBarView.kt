/*
 * Builds a title bar that shows a DropDownBean's text as its title and passes that bean to a
 * callback when the title is tapped. initData stores the bean that a tap will report. setListener
 * must be called before the first tap. initHeight must run once the view has layout params, and it
 * sizes the bar to sit below the status bar. setStoreType only toggles the title icon.
 */
package com.renrevex.income_module.main.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_module.widget.MMHIconFontView
import com.renrevex.income_module.R
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHResHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean

class IncomeTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var click: (DropDownBean?) -> Unit
    private var data: DropDownBean? = null
    /**
     * Read once at construction; initHeight reuses this value rather than querying it again.
     */
    private var titleBarHeight = MMHResHelper.getTitleBarHeight()

    init {
        inflate(context, R.layout.income_title_bar, this)
        setBackgroundColor(MMHColorConstant.getColorC21())
        // Reports whatever data holds at tap time, which is null until initData is called.
        findViewById<TextView>(R.id.incomeTitle).setOnClickListener {
            click(data)
        }
    }

    /**
     * Throws if layoutParams is null or not of the cast type, so call it only after the view is
     * attached to its parent.
     */
    fun initHeight() {
        val params = layoutParams as LayoutParams
        // On API 23 and above the bar extends under the status bar, for example status bar 24 px
        // plus title bar 48 px gives height 72 px with 24 px top padding; below 23 it is just the
        // title bar height with no padding.
        if (Build.VERSION.SDK_INT >= 23) {
            setPadding(0, MMHStatusBarHelper.getStatusbarHeight(context), 0, 0)
            params.height = MMHStatusBarHelper.getStatusbarHeight(context) + titleBarHeight
        } else {
            setPadding(0, 0, 0, 0)
            params.height = titleBarHeight
        }
        requestLayout()
    }

    fun initData(data: DropDownBean?) {
        this.data = data
        findViewById<TextView>(R.id.incomeTitle).apply {
            text = data?.text
        }
    }

    /**
     * Only type 2 shows the icon; every other value uses GONE, so the icon takes no space.
     */
    fun setStoreType(type: Int) {
        if (type == 2) {
            findViewById<MMHIconFontView>(R.id.incomeTitleIcon).visibility = View.VISIBLE
        } else {
            findViewById<MMHIconFontView>(R.id.incomeTitleIcon).visibility = View.GONE
        }
    }

    fun setListener(click: (DropDownBean?) -> Unit) {
        this.click = click
    }
}
