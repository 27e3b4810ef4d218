/*
 * Serializable parameter holder with a single areaCode, zero until set.
 */
package com.renrevex.goods_module.bean.goods

import java.io.Serializable

class GoodsDetailParamsBean : Serializable {

    var areaCode = 0
}
