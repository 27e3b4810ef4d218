/*
 * One category node whose child list nests further CateDataBean nodes, forming a tree; each node
 * also carries its own banner and brand lists, and every list may be null.
 */
package com.renrevex.category_module.bean

import com.renrevex.base_module.utils.viewfind.ViewFindBean

import java.io.Serializable

class CateDataBean : ViewFindBean() , Serializable{
    /**
     * 分类ID
     */
    var categoryId : Long = 0
    /**
     * 分类名称
     */
    var categoryName :String ?= null
    /**
     * 分类图片
     */
    var categoryImageSrc :String ?= null
    /**
     * 子类列表
     */
    var child : List<CateDataBean> ?= null
    /**
     * 分类BannerList
     */
    var categoryBannerList : List<CateBannerBean> ?= null
    /**
     * 品牌列表
     */
    var brandList : List<CateBrandBean> ?= null
}
