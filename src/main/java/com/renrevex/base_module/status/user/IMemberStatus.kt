/*
 * Member level codes with their display labels; the codes are not contiguous, since no constant
 * here takes the values 1 to 3, and getName turns a code into its label.
 */
package com.renrevex.base_module.status.user

interface IMemberStatus {
    companion object {
        const val LEVEL_FREEZE = -1 // 冻结

        const val LEVEL_NO = -2 //未开通
        const val LEVEL_MEMBER = 0 // 会员

        const val LEVEL_VIP = 4 // vip

        const val LEVEL_TEAM = 5 // 团长
        const val LEVEL_ADVISER_1 = 6 // 一星顾问
        const val LEVEL_ADVISER_2 = 7 // 二星顾问
        const val LEVEL_ADVISER_3 = 8 // 三星顾问
        const val LEVEL_ADVISER_4 = 9 // 四星顾问
        const val LEVEL_ADVISER_5 = 10 // 五星顾问

        const val LEVEL_OPERATOR = 11 // 运营商

        /**
         * Returns null for a null level, for LEVEL_NO and for any other unlisted code; for
         * example, getName(4) gives "省钱VIP" but getName(-2) gives null.
         */
        fun getName(level: Int?): String? {
            return when (level) {
                LEVEL_MEMBER -> "省钱会员"
                LEVEL_VIP -> "省钱VIP"
                LEVEL_TEAM -> "省钱团长"
                LEVEL_FREEZE -> "冻结会员"
                LEVEL_ADVISER_1 -> "一星顾问"
                LEVEL_ADVISER_2 -> "二星顾问"
                LEVEL_ADVISER_3 -> "三星顾问"
                LEVEL_ADVISER_4 -> "四星顾问"
                LEVEL_ADVISER_5 -> "五星顾问"
                LEVEL_OPERATOR -> "运营商"
                else -> null
            }
        }
    }
}
