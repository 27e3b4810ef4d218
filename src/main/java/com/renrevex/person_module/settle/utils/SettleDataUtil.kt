/*
 * Builds a fixed in-memory settlement list. The first entry carries only a pending amount. It is
 * followed by eleven item entries, each with four labelled text fields and a price whose sign
 * alternates.
 */
package com.renrevex.person_module.settle.utils

import com.renrevex.person_module.common.constants.IncomeOrderItemConstant
import com.renrevex.person_module.settle.bean.SettleDataBean
import kotlin.math.pow

class SettleDataUtil {
    companion object {
        fun createTestData(): MutableList<SettleDataBean> {
            val list = mutableListOf<SettleDataBean>()
            // Only waitPrice is set on this entry; it gets no pageType, map or price, unlike the
            // items below.
            list.add(SettleDataBean().also { it.waitPrice = "12399" })
            // 0..10 is inclusive, so eleven item entries are added.
            for (i in 0..10) {
                list.add(SettleDataBean().also {
                    it.pageType = IncomeOrderItemConstant.TYPE_PAGE_SETTLE
                    val map = linkedMapOf<String, String>()
                    // Only i == 3 gets a much longer store value.
                    if (i == 3) {
                        map["结算门店："] = "嘻嘻哈哈母婴店嘻嘻哈哈母婴店嘻嘻哈哈母婴店($i)"
                    } else {
                        map["结算门店："] = "嘻嘻哈哈母婴店($i)"
                    }
                    map["结算类型："] = "门店订单($i)"
                    map["结算单号："] = "MMH123456789098($i)"
                    map["结算周期："] = "2019.01.01〜2019.01.01($i)"
                    // linkedMapOf keeps insertion order, so the labels stay in the order above.
                    it.map = map
                    // Even i gives 3^i and odd i gives (-4)^i, so odd entries are negative; for
                    // example, i=2 gives 9.0 and i=3 gives -64.0.
                    if (i % 2 == 0) {
                        it.price=3.0.pow(i)
                    } else {
                        it.price=(-4.0).pow(i)
                    }
                })
            }
            return list
        }
    }


}
