/*
 * Row model for the left-hand category list: a display name and a selection flag, defaulting to
 * null and false.
 */
package com.renrevex.category_module.adapter.left

/**
 * 分类左侧一级分类
 */
class CateLeftBean {
    var name: String? = null
    var isSelect: Boolean = false
}
