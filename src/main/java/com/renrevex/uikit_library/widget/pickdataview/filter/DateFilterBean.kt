/*
 * Serializable holder for one date filter option. It carries a type key, a label, start and end
 * values, flags marking which end is selected, and whether the range is user-entered.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter

import android.text.TextUtils

import java.io.Serializable

class DateFilterBean(
        var timeType: String?,
        var text: String?,
        var start: String?,
        var end: String?,
        var selectStart: Boolean,
        var selectEnd: Boolean,
        var custom: Boolean
) : Serializable {

    constructor() : this(null, null, null, null, false, false, false)

    constructor(timeType: String?, text: String?, start: String?, end: String?) : this(timeType, text, start, end, false, false, false)

    /**
     * Reads only from origin, never from the receiver, and returns a new bean with all seven
     * fields copied.
     */
    fun copy(origin: DateFilterBean): DateFilterBean {
        return DateFilterBean().apply {
            this.timeType = origin.timeType
            this.text = origin.text
            this.start = origin.start
            this.end = origin.end
            this.selectStart = origin.selectStart
            this.selectEnd = origin.selectEnd
            this.custom = origin.custom
        }
    }

    fun getAppearanceDesc(): String? {
        // When the label is the custom literal, the range is shown instead; for example, start "A"
        // and end "B" give "A-B". Any other label is returned unchanged.
        return if (!TextUtils.isEmpty(text) && text.equals("自定义")) {
            "$start-$end"
        } else {
            text
        }
    }
}
