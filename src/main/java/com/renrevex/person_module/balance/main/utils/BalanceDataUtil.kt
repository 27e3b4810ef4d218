/*
 * Builds a fixed three-entry store list for a drop-down, the sample data a balance screen can
 * show.
 */
package com.renrevex.person_module.balance.main.utils

import com.renrevex.uikit_library.widget.dropdown.DropDownBean

class BalanceDataUtil {
    companion object {

        fun createStoreTestData():List<DropDownBean>{
            val datas = ArrayList<DropDownBean>()
            // Only this first entry passes the third argument as true.
            datas.add(DropDownBean("1","全部门店",true))
            datas.add(DropDownBean("2","示例宝贝甲区店"))
            datas.add(DropDownBean("3","示例宝贝乙区店示例宝贝乙"))
            return datas
        }
    }
}
