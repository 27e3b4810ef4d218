/*
 * Builds small coloured tag TextViews and drives a numeric badge. The padding pair is converted
 * from dp once, when the companion loads, and both tag builders share it.
 */
package com.renrevex.uikit_library.util

import android.content.Context
import android.view.View
import android.widget.TextView

import com.renrevex.uikit_library.R
import com.renrevex.uikit_library.constants.MMHColorConstant

class MMHUiUtil {
    companion object {
        private val topBottom = MMHDisplayHelper.dip2px(1)
        private val leftRight = MMHDisplayHelper.dip2px(4)

        /**
         * The pink and red variants differ only in their background drawable and text colour. Both
         * use 11sp text, since setTextSize defaults to sp.
         */
        fun getPinkTextView(context: Context): TextView {
            val textView = TextView(context)
            textView.setBackgroundResource(R.drawable.mmh_goods_small_tag_pink)
            textView.setTextColor(MMHColorConstant.getColorC28())
            textView.setTextSize(11f)
            textView.setPadding(leftRight, topBottom, leftRight, topBottom)
            return textView
        }

        fun getRedTextView(context: Context): TextView {
            val textView = TextView(context)
            textView.setBackgroundResource(R.drawable.mmh_goods_small_tag_red)
            textView.setTextColor(context.resources.getColor(R.color.white))
            textView.setTextSize(11f)
            textView.setPadding(leftRight, topBottom, leftRight, topBottom)
            return textView
        }

        /**
         * Shows a positive count as text but caps the display at 99. For example, 5 gives "5" and
         * 150 gives the three-dot string. A count of 0 or below hides the view with GONE, so it
         * takes no layout space.
         */
        fun setTagNum(view: TextView, tag: Int) {
            if (tag > 0) {
                view.visibility = View.VISIBLE
                if (tag > 99) {
                    view.text = "•••"
                } else {
                    view.text = tag.toString()
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
