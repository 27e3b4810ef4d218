/*
 * Model for the right-hand pane of one first-level category: an optional banner, then titled
 * sections, each holding a grid of CateItemBean cells.
 */
package com.renrevex.category_module.adapter.right

import com.renrevex.category_module.bean.CateBannerBean

/**
 * 分类右侧: 一级分类对应的 banner 与分区(子分类、热门品牌)
 */
class CateRightBean {
    var banner: CateBannerBean? = null
    /**
     * A mutable list, so sections can be added after the bean is created. It is null until set.
     */
    var itemList: MutableList<ItemBean>? = null

    /**
     * 一个分区: 标题与格子
     */
    class ItemBean {
        var title: String? = null
        var cateItemList: List<CateItemBean>? = null
    }

    /**
     * 一个格子: 分类或品牌
     * @see com.renrevex.category_module.config.ICateConfig
     */
    class CateItemBean {
        var type: Int = 0
        var linkType: Int = 0
        var linkUrl: String? = null
        var id: Long = 0
        var brandCateId: Long = 0
        var img: String? = null
        var name: String? = null
    }
}
