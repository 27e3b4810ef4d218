/*
 * Request parameters holding only a nullable area code, which is set at construction.
 */
package com.renrevex.cart_module.bean.params

class CartParamsBean(var areaCode:String?) {
}
