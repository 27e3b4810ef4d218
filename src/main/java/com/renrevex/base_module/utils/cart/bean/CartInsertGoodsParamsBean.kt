/*
 * Serializable parameter object holding the ids, area code and quantity sent when adding goods to
 * the cart; every field defaults to zero.
 */
package com.renrevex.base_module.utils.cart.bean

import java.io.Serializable

class CartInsertGoodsParamsBean : Serializable{
    var areaCode = 0
    var buyNum = 0
    var itemId : Long = 0L
    var supplierId : Long = 0L
    var supplierItemRelId = 0L  //商品关联关系ID=商品ID+供应商ID
    var supplierItemSkuRelId : Long = 0L
    var supplierItemSpecificationId : Long = 0L
}
