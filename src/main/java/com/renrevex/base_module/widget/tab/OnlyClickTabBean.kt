/*
 * Holds the state of one tab. OnlyClickTab changes text, textSize and select in place, and the
 * more flag marks the trailing arrow tab that can take over another tab's text.
 */
package com.renrevex.base_module.widget.tab

/**
 *  排列TAB
 */
class OnlyClickTabBean {
    // 此tab文字对应的外层数据key
    var requestKey: String? = null
    var text = ""
     /**
      * Defaults to the same 13f as TAB_MORE_SIZE_MAX.
      */
     var textSize = TAB_MORE_SIZE_MAX
    var select = false
    var more = false // 是否是更多类型的item(有向下箭头的选择按钮)

    constructor()

    constructor(text: String) {
        this.text = text
    }

    constructor(text: String, select: Boolean) {
        this.text = text
        this.select = select
    }

    constructor(requestKey: String?, text: String) {
        this.requestKey = requestKey
        this.text = text
    }

    constructor(requestKey: String?, text: String, select: Boolean) {
        this.requestKey = requestKey
        this.text = text
        this.select = select
    }

    constructor(requestKey: String?, text: String, textSize: Float, select: Boolean, more: Boolean) {
        this.requestKey = requestKey
        this.text = text
        this.textSize = textSize
        this.select = select
        this.more = more
    }

    companion object {
        val TAB_MORE: String = "更多"
        val TAB_MORE_SIZE_MAX: Float = 13f
        val TAB_MORE_SIZE_MIN: Float = 10f

        /**
         * Gives an unselected trailing "more" tab with an empty requestKey and the default label
         * and size.
         */
        fun getMoreDefault(): OnlyClickTabBean {
            return OnlyClickTabBean("", TAB_MORE, TAB_MORE_SIZE_MAX, false, true)
        }


    }
}
