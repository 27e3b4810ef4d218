package com.renrevex.base_module.bean

class PromotionGiftListBean {

    /**
     * adviseSellPrice : 4.50
     * fullPrice : 3.00
     * giftNum : 2
     * itemId : 22
     * itemSkuAttrNames :
     * itemSkuId : 11
     * itemTitle : 测试 (5).
     * noneFlag : 1
     * promotionGiftId : 69
     * selectedFlag : true
     * desc : 无
     */
    var adviseSellPrice: String? = null
    /**
     * Prices arrive as decimal text such as 4.50 or 3.00, so parse them before comparing or
     * summing.
     */
    var fullPrice: String? = null
    var giftNum = 0 //  赠品库存(0表示无库存)
    var itemId: Long = 0
    var itemImageSrc: String? = null
    var itemSkuAttrNames: String? = null
    var itemSkuId: Long = 0
    var itemTitle: String? = null
    var noneFlag = 0 // sku id是否为空(0表示无库存)
    var promotionGiftId: Long = 0
    var selectedFlag = false // 当前是否被选中
    var desc: String? = null // 提示
    var downFlag =
        false  // 赠品下架标记


}
