package com.renrevex.category_module.bean

import java.io.Serializable

/**
 * brief：分类品牌
 */
class CateBrandBean : Serializable{
    /**
     * 品牌ID
     */
    var brandId : Long = 0
    /**
     * 品牌名称
     */
    var brandName : String ?= null
    /**
     * 品牌图片地址
     */
    var brandImageSrc :String ?= null
}
