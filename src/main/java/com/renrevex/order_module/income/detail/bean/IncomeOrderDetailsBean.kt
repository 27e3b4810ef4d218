/*
 * Kotlin model for the merchant order detail response. Each class has a no-argument constructor
 * and each property is a mutable var with a null, zero or false default, so a member absent from
 * the JSON keeps its default and every nullable part needs a check before use.
 */
package com.renrevex.order_module.income.detail.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
 * 商户订单详情：收货人或自提门店、按店分组的商品、费用明细、实付、单号与下单时间
 */
class IncomeOrderDetailsBean : NetBaseBean() {
    var data: DataBeanX? = null

    class DataBeanX {
        var shopInfo: ShopInfoBean? = null
        var userInfoDTO: UserInfoDTOBean? = null
        /**
         * This inner data is the per-shop goods grouping, a different level from the outer data
         * property of the same name.
         */
        var data: List<DataBean>? = null
        var price: List<PriceBean>? = null
        var fmtPayPrice: String? = null
        var orderNo: String? = null
        var createTime: String? = null

        class ShopInfoBean {
            var shopName: String? = null
            var addr: String? = null
            var workTime: String? = null
            var holiday: String? = null
            var telephone: String? = null
        }

        class UserInfoDTOBean {
            var userName: String? = null
            var userPhone: String? = null
            var userAddress: String? = null
        }

        class PriceBean {
            var name: String? = null
            var fmtPrice: String? = null
        }

        class DataBean {
            var shopName: String? = null
            var warehouseName: String? = null
            var goodsList: List<GoodsListBean>? = null

            class GoodsListBean {
                var isGift = false
                var itemId: Long = 0
                var itemName: String? = null
                var itemPic: String? = null
                /**
                 * Both prices are Doubles defaulting to 0.0, so a missing price reads the same as
                 * a zero price and neither value is exact for most decimal amounts.
                 */
                var itemPrice = 0.0
                var oPrice = 0.0
                var quantity = 0
                var refuseTitle: String? = null
                var spec: List<SpecBean>? = null
            }

            class SpecBean {
                var value: String? = null
            }
        }
    }
}
