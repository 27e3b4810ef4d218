/*
 * One relList entry of a home floor: title, image address and optional goods item.
 */
package com.renrevex.home_module.bean

import com.renrevex.base_module.bean.goods.GoodsItemBean
import com.renrevex.base_module.utils.viewfind.ViewFindBean

import java.io.Serializable

class HomeConfigListBean : ViewFindBean() , Serializable{
    var title : String ?= null
    var imageSrc : String ?= null
    var item : GoodsItemBean ?= null
}
