package com.renrevex.base_module.utils.cart.bean

/**
 * Fields default to 0, false or null until filled in.
 */
class CartItemListBean {
    var id : Long = 0
    var buyNum = 0 //购买数量
    var brandId : Long = 0
    var categoryId : Long = 0
    var freightPrice = 0.0
    /**
     * invalidFlag, sellOutFlag and limitOutFlag are separate flags, so an item can be valid yet
     * sold out or over its limit.
     */
    var invalidFlag = false //是否失效 true失效 false有效 默认有效
    var inventoryNum = 0 //库存
    var itemPrice = 0.0
    var itemSkuAttrIds : String? = null
    var itemSkuAttrNames : String? = null
    var itemSkuId : Long = 0
    var itemId : Long = 0
    var itemImageSrc : String? = null
    var itemTitle : String? = null
    var itemUnitName : String? = null
    var itemUnit = 0
    /**
     * remainLimitBuyCount below holds what is left of the limit for today.
     */
    var limitBuyCount : Int = 0
    var num = 0 //数量
    var remainLimitBuyCount = 0 //今日剩余限购
    var sellOutFlag = false //是否卖完 true售罄 false正常有库存
    var limitOutFlag = false //是否限量罄 true限量罄 false正常有限购库存
    var selectedFlag = false //是否选中 true 选中 false 未选中 默认未选中
    var limitFlag = false //是否限时限量 true 是 false 否 默认否
    var oneItemPrice = 0.0//会员一口价
    var unitPrice = 0.0 //商品组合单价
    var supplierNumber : String? = null
    var productTime : String? = null
    var supplierItemRelId : Long = 0L
    var supplierItemSkuRelId : Long = 0L//商品sku关联表ID (对于没有sku属性的srm商品，id=0)
    var supplierItemSpecificationRelId : Long = 0L

    var supplierId : Long = 0L
}
