package com.renrevex.category_module.bean

import com.renrevex.base_module.utils.viewfind.ViewFindBean

import java.io.Serializable

/**
 * brief：分类banner
 */
class CateBannerBean : ViewFindBean() , Serializable {
    /**
     * 图片地址
     */
    var imageSrc:String ?= null
}
