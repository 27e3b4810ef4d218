/*
 * Builds eleven fake EarnDataBean rows for testing, each with a settle page type, an order status
 * equal to its index, an ordered label-to-text map and a price; earnStatus only changes the
 * order-number text.
 */
package com.renrevex.person_module.earn.utils

import com.renrevex.person_module.common.constants.IncomeOrderItemConstant
import com.renrevex.person_module.earn.bean.EarnDataBean

class EarnDataUtil {

    companion object {

        /**
         * 生成测试数据
         */
        fun createTestData(earnStatus: Int): List<EarnDataBean> {

            val list = ArrayList<EarnDataBean>()

            for (index in 0..10) {
                val bean = EarnDataBean()

                bean.pageType = IncomeOrderItemConstant.TYPE_PAGE_SETTLE
                bean.orderStatus = index
                val hashMap = LinkedHashMap<String, String>()


                // With earnStatus 0 the order number gets a status suffix after SPLIT_STR, where
                // index 3 differs from every other index.
                if (earnStatus == 0) {
                    if (index == 3) {
                        hashMap["订单编号："] = "MMH1234567789($index)${IncomeOrderItemConstant.SPLIT_STR}待收货(有售后)"
                    } else {
                        hashMap["订单编号："] = "MMH1234567789($index)${IncomeOrderItemConstant.SPLIT_STR}售后中"
                    }
                } else {
                    hashMap["订单编号："] = "MMH1234567789($index)"
                }

                hashMap["订单时间："] = "2020.12.07 00:00:00($index)"
                hashMap["订单金额："] = "1200.99($index)"
                hashMap["返利说明："] = "红点商品返利($index)"


                bean.map = hashMap

                // Even indexes give 5^index and odd ones (-6)^index, so odd rows are negative:
                // index 3 gives -216.0 and index 10 gives 9765625.0.
                if(index%2==0) {
                    bean.price = Math.pow(5.toDouble(),index.toDouble())
                }else{
                    bean.price = Math.pow(-6.toDouble(),index.toDouble())
                }

                list.add(bean)
            }

            return list
        }
    }
}
