package com.renrevex.base_module.bean.goods

import java.io.Serializable

/**
 * This class is Serializable, so renaming or retyping fields breaks earlier serialized instances.
 */
class GoodsItemBean : Serializable {
    /**
     * fullGiftFlag : true
     * fullReduceFlag : false
     * fullReturnFlag : true
     * itemId : 8
     * itemPrice : 1.8
     * itemTitle : 测试
     * limit : false
     * limitPurchaseFlag : false
     * sellOutFlag : false
     * viewNum : 33
     */
    var fullGiftFlag = false

    var fullReduceFlag = false

    var fullReturnFlag = false

    var itemId: Long = 0

    var itemImageSrc: String? = null

    /**
     * Price is text and its decimal places vary, as 1.8 shows. Parse it before comparing.
     */
    var itemPrice: String? = null

    var itemTitle: String? = null

    var sellOutFlag = false

    var limit = false

    var viewNum = 0

    var promotionList: List<String>? = null

    var limitGoods = false

    var limitPurchaseFlag = false
}
