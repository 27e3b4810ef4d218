package com.renrevex.person_module.collect.bean

import com.renrevex.base_module.bean.goods.GoodsItemBean

/**
 * One page of favourites, grouped by the day they were collected.
 */
class CollectDataBean {
    var pages: Int = 0
    var pageSize: Int = 0
    var data: List<GroupBean>? = null

    /**
     * item : the group's day; userCollectItemList : the goods collected that day
     */
    class GroupBean {
        var item: String? = null
        var userCollectItemList: List<GoodsItemBean>? = null
    }
}
