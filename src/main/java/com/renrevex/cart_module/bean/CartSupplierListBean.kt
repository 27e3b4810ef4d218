/*
 * Groups cart item lists under one supplier, which is identified by both a numeric id and a string
 * number.
 */
package com.renrevex.cart_module.bean

class CartSupplierListBean {
    var cartList:List<CartListBean>?=null
    var supplierId:Long=0L
    var supplierNumber:String?=null
}
