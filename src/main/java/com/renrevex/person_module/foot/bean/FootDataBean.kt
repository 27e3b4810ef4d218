package com.renrevex.person_module.foot.bean

import com.renrevex.base_module.bean.goods.GoodsItemBean

/**
 * One page of footprints, grouped by the day the goods were viewed.
 */
class FootDataBean {
    var pages: Int = 0
    var pageSize: Int = 0
    var data: List<GroupBean>? = null

    /**
     * item : the group's day, shown as the group time; userSkimItemList : the goods viewed that day
     */
    class GroupBean {
        var item: String? = null
        var userSkimItemList: List<GoodsItemBean>? = null
    }
}
