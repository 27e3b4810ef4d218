/*
 * Lays out five photo-upload tiles in a float layout, each with its title and the server key its
 * URL is sent under. appendPicParams walks the children in order and stops at the first tile
 * without a URL. Only one toast appears, and tiles before it have already added their URLs to the
 * map.
 */
package com.renrevex.person_module.apply.widget

import android.content.Context
import android.util.AttributeSet
import com.renrevex.uikit_library.widget.MMHFloatLayout
import java.util.HashMap

class ApplyUploadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MMHFloatLayout(context, attrs, defStyleAttr) {
    init {
        addView(ApplyUploadPicItemView(context, "门店门面照片", "shopImageMt"))
        addView(ApplyUploadPicItemView(context, "门店内部照片", "shopImageMn"))
        addView(ApplyUploadPicItemView(context, "营业执照", "businessImage"))
        addView(ApplyUploadPicItemView(context, "身份证正面", "idCardImageZ"))
        addView(ApplyUploadPicItemView(context, "身份证背面", "idCardImageF"))
    }

    fun appendPicParams(params: HashMap<String, String>): Boolean {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is ApplyUploadPicItemView) {
                if (!childAt.appendOssUrl(params)) {
                    return false
                }
            }
        }
        return true
    }
}
