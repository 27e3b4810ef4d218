/*
 * One page of goods: pageNum and pageSize locate the page, and rows and pages give totals; for
 * example, 308 rows at 20 per page make 16 pages.
 */
package com.renrevex.base_module.bean.goods

class GoodsDataBean {
    /**
     * data : [{"fullGiftFlag":true,"fullReduceFlag":true,"fullReturnFlag":true,"itemId":21,"itemPrice":"3.00","itemTitle":"测试 (5).","limit":false,"limitPurchaseFlag":false,"sellOutFlag":false,"viewNum":13}]
     * pageNum : 1
     * pageSize : 20
     * pages : 16
     * queryCursor : 0
     * rows : 308
     */
    var pageNum = 0

    var pageSize = 0

    var pages: Long = 0

    var rows: Long = 0

    var queryCursor = 0

    var data: List<GoodsItemBean>? = null


}
