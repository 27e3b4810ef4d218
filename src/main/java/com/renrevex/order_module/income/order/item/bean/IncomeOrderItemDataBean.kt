/*
 * Holds one income order row as the list views display it, with a total quantity derived from its
 * goods list.
 */
package com.renrevex.order_module.income.order.item.bean

class IncomeOrderItemDataBean {

    var orderState = 0
    var payPrice: String= "0"
    var createdTime: String= ""
    var commissionAmount: String= ""
    var channelName: String= ""
    var tag:String= ""
    var refundStateStr:String= ""
    var orderNo: String? = null
    var shopName: String? = null
    var orderType = 0
    var goodsList: List<IncomeOrderItemGoodsBean>? = null

    constructor() {}
    constructor(orderType: Int) {
        this.orderType = orderType
    }

    /**
     * Sums quantity across goodsList; a null or empty list gives 0, and items with quantities 2
     * and 3 give 5.
     */
    fun getTotalQuantity(): Int {
        if (goodsList == null) return 0
        var total = 0
        for (i in goodsList!!.indices) {
            total += goodsList!![i].quantity
        }
        return total
    }
}
