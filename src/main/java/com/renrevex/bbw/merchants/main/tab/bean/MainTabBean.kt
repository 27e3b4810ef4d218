/*
 * Describes one tab: its position key plus its normal and selected image resource ids.
 */
package com.renrevex.bbw.merchants.main.tab.bean

class MainTabBean {
    var position:Int = 0
    var normalResId: Int = 0
    var selectResId: Int = 0
}
