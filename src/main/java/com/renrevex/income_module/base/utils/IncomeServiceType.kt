package com.renrevex.income_module.base.utils

/**
 * Constants are grouped by kind: achievement totals and their sub-parts, participation bonuses and
 * commissions, then invitation rewards.
 */
enum class IncomeServiceType {
    SALES_ACHIEVEMENT,//销售绩效
    SHOP_ACHIEVEMENT,//门店绩效
    REPLACE_ACHIEVEMENT,//代录绩效

    ONLINE_ACHIEVEMENT,//门店绩效-在线商品
    OFFLINE_ACHIEVEMENT,//门店绩效-线下绩效
    CLOUD_WAREHOUSE_ACHIEVEMENT,//门店绩效-云仓供应绩效

    E_COMMERCE_ACHIEVEMENT,//电商绩效

    TOTAL_PROFIT,//绩效总额

    SHOP_PROFIT,//门店绩效参与奖金
    ONLINE_PROFIT,//门店绩效参与奖金-在线商品
    OFFLINE_PROFIT,//门店绩效参与奖金-线下商品
    REPLACE_PROFIT,//代录自购商品
    E_COMMERCE_COMMISSION,//电商佣金

    ONLINE_COMMISSION,//在线商品
    OFFLINE_COMMISSION,//线下商品

    CLOUD_WAREHOUSE_COMMISSION,//供应商品
    CLOUD_WAREHOUSE_PROFIT,//云仓参与奖金


    PROXY_PROFIT,//代理商参与奖金

    INVITATION_MEMBER,//邀请会员奖
    INVITATION_ORDINARY,//邀请普通奖
    INVITATION_VIP,//升级VIP奖
    INVITATION_COMMANDER,//升级指挥官奖
    INVITATION_PART_TIME_ADVISER,//升级兼职顾问奖

}
