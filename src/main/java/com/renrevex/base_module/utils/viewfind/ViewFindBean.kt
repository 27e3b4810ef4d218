/*
 * Serializable link target; with JvmOverloads, Java callers get a constructor for each prefix of
 * the defaulted parameters.
 */
package com.renrevex.base_module.utils.viewfind

import java.io.Serializable

/**
 * 跳转bean：linkType取ViewFindType中的值，linkId/linkUrl/linkName按类型使用
 */
open class ViewFindBean @JvmOverloads constructor(
    var linkType: Int = ViewFindType.TYPE_NONE,
    var linkId: Long = 0,
    var linkUrl: String? = null,
    var linkName: String? = null
) : Serializable {
    /**
     * This form sets type and url and leaves linkId 0 and linkName null.
     */
    constructor(linkType: Int, linkUrl: String?) : this(linkType, 0, linkUrl)
}
