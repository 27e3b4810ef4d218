/*
 * Holds integer page-type codes for income order items plus a split marker string.
 */
package com.renrevex.person_module.common.constants

class IncomeOrderItemConstant {
    companion object{
        val TYPE_PAGE_BALANCE:Int = 0
        val TYPE_PAGE_SETTLE:Int = 1
        val TYPE_PAGE_EARN:Int = 2
        val SPLIT_STR:String = "SPLIT_STR"
    }
}
