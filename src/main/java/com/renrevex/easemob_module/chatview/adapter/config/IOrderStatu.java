package com.renrevex.easemob_module.chatview.adapter.config;

/**
 * Constants are grouped by field. The goods-order and raise groups reuse status values such as 2
 * to 5, so a value has meaning only together with its field.
 */
public interface IOrderStatu {
    int ORDER_TYPE_ALL = -2;//全部

    int ORDER_TYPE_REFUND = -1;//退款申请

    int ORDER_TYPE_FINISH = 0;//已完成

    int ORDER_TYPE_UNABLE = 1;//已取消

    int ORDER_TYPE_CANCEL = 2;//已关闭

    int ORDER_TYPE_WAIT_PAY = 3;//待支付

    int ORDER_TYPE_WAIT_DELIVER = 4;//待发货

    int ORDER_TYPE_WAIT_RECEIVE = 5;//待收货

    int ORDER_TYPE_WAIT_EVALUATION = 6;//待评价
    //宝贝订单类型
    int ORDER_TYPE_MADOU = 2;//马豆
    int ORDER_TYPE_POS = 3;//当POS
    int ORDER_TYPE_ONE_BUY = 4;//一了百了
    int ORDER_TYPE_RAISE = 5;//宝贝面试团-宝贝夺宝
    //宝贝订单充钱情况
    int ORDER_TYPE_REFUND2 = 9;//充钱失败,全额退款
    int ORDER_TYPE_DELETE = 8;//逻辑删除


    /**
     * 夺宝类型
     */
    int RAISE_TYPE_CUSTOM = 1;//面试团夺宝
    int RAISE_TYPE_FREE = 3;//用户免费夺宝
    int RAISE_TYPE_LOTTERY = 2;//好友抽奖购买
}
