/*
 * A single tab cell: a FrameLayout that inflates main_tab_item into itself and changes the picture
 * shown by its mainTabItemBg child.
 */
package com.renrevex.bbw.merchants.main.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renrevex.bbw.merchants.R

class MainTabItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.main_tab_item, this)
    }


    fun setImage(resId: Int) {
        // If the inflated layout has no such ImageView, nothing happens.
        findViewById<ImageView?>(R.id.mainTabItemBg)?.setImageResource(resId)
    }
}
