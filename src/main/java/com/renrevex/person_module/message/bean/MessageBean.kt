package com.renrevex.person_module.message.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
 * One page of messages; marking a message read answers no data.
 */
class MessageBean : NetBaseBean() {
    var data: PageBean? = null

    class PageBean {
        var pages: Int = 0
        var pageSize: Int = 0
        var data: List<DataBean>? = null
    }

    /**
     * type : 1 order message, 2 system message; linkType/linkId/linkUrl : the page it opens (ViewFindUtil)
     */
    class DataBean {
        var id: Long = 0
        var type: Int = 0
        var title: String? = null
        var content: String? = null
        var imageSrc: String? = null
        var readFlag: Boolean = false
        var gmtCreate: Long? = null
        var linkType: Int = 0
        var linkId: Long = 0
        var linkUrl: String? = null
    }
}
