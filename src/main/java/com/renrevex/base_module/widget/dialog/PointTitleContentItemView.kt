/*
 * Shows a content text with an optional title row, and initData changes the layout depending on
 * whether the title is empty.
 */
package com.renrevex.base_module.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import com.renrevex.base_module.R

import kotlinx.android.synthetic.main.item_point_title_content.view.*

class PointTitleContentItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.item_point_title_content, this)
    }

    fun initData(title: String?, content: String?){
        // isEmpty is true for both null and "", so either one hides the title row and placeholder
        // and shrinks the content to 12sp.
        if(TextUtils.isEmpty(title)){
            place_holder.visibility = View.GONE
            llTopTitle.visibility = View.GONE
            itemPointContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        }else {
            place_holder.visibility = View.VISIBLE
            llTopTitle.visibility = View.VISIBLE
            itemPointContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            // The title is set only in this branch, so a hidden row keeps its previous text.
            itemPointTitle.text = title
        }
        itemPointContent.text = content
    }
}
