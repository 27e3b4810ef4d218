/*
 * Inflates a fixed header layout into a FrameLayout. Each constructor then calls an init(context)
 * that does nothing.
 */
package com.renrevex.mmh_ui_module.goods.grid

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renrevex.mmh_ui_module.R

class MMHGoodsHeaderView : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * This block runs after the super constructor and before each constructor body.
     */
    init {
        inflate(context, R.layout.mmh_goods_header, this)
    }

    private fun init(context: Context) {
    }
}
