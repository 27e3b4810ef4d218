/*
 * Route constants for the order module, one nested interface per screen: each VIEW joins URL with
 * a path, and the other members are parameter keys or the fixed values those keys may take. All
 * fields are implicitly public static final, and string or int constants like these are inlined
 * into code that reads them, so a changed value only reaches callers once they are recompiled.
 */
package com.renrevex.base_module.router.form.order;

public interface IOrderForm {
    String URL = "baobaowang://order_module/";

    interface IAllOrderActivity {
        String VIEW = URL + "allorder";
        /**
         * ORDER_TYPE is the key; the strings below are the values it may carry, all in lower camel
         * case unlike the upper-case keys elsewhere in this interface.
         */
        String ORDER_TYPE = "orderType";
        String ALL = "all";
        /**
         * 待支付
         */
        String WAIT_PAY = "waitPay";
        /**
         * 待送货
         */
        String WAIT_SEND = "waitSend";
        /**
         * 待收货
         */
        String WAIT_CONFIRM = "waitConfirm";
        /**
         * 已完成
         */
        String FINISH = "finish";
        /**
         * 售后
         */
        String AFTER_SALE = "afterSale";
    }

    interface IJustPayActivity {
        String VIEW = URL + "justpay";
        String ORDER_ID = "orderId";
    }

    interface IPaySuccessActivity {
        String VIEW = URL + "pay_success";
        String PARAMS_IS_TRANSFER = "PARAMS_IS_TRANSFER";
    }

    interface ChoosePayWayActivity {
        String VIEW = URL + "choose_payway";
        String PARAMS_ORDER_ID = "PARAMS_ORDER_ID";
        String PARAMS_SOURCE = "PARAMS_SOURCE";
        /**
         * PARAMS_SOURCE takes one of these two ints, 0 or 1.
         */
        int value_inlet_settlement = 0;
        int value_inlet_order_list = 1;
    }

    interface ISettlementActivity {
        String VIEW = URL + "settlement";
        String PARAMS_SETTLEMENT = "PARAMS_SETTLEMENT";
    }

    interface IBankTransferActivity {
        String VIEW = URL + "banktransfer";
        String PARAMS_PAY_INFO = "PARAMS_PAY_INFO";
        String PARAMS_IS_REPAYFLAG = "PARAMS_IS_REPAYFLAG";
    }

    interface IOrderDetailActivity {
        String VIEW = URL + "order_detail";
        String PARAMS_ORDER_NO = "PARAMS_ORDER_NO";
        String PARAMS_ORDER_STATUS = "PARAMS_ORDER_STATUS";
    }

    interface ILogisticsActivity {
        String VIEW = URL + "logistics";
        /**
         * PARAMS_ORDERID has the same string value here as in the compensate and after-sales
         * screens.
         */
        String PARAMS_ISREFUND = "PARAMS_ISREFUND";
        String PARAMS_ORDERID = "PARAMS_ORDERID";
    }

    interface ICompensateActivity {
        String VIEW = URL + "compensate";
        String PARAMS_ORDERID = "PARAMS_ORDERID";
        String PARAMS_ORDER_SUBITEMID = "PARAMS_ORDER_SUBITEMID";
        String PARAMS_AFTER_SALEID = "PARAMS_AFTER_SALEID";
        String PARAMS_TYPE = "PARAMS_TYPE";
    }

    interface ISelcetAfterSalesActivity {
        String VIEW = URL + "select_aftersales";
        String PARAMS_ORDERID = "PARAMS_ORDERID";
        String PARAMS_ORDER_SUBITEMID = "PARAMS_ORDER_SUBITEMID";
    }

    interface IFillLogisticsInfoActivity {
        String VIEW = URL + "fill_logistics_info";
        /**
         * The after-sale id key has the same string value as the one in the compensate screen.
         */
        String PARAMS_AFTER_SALEID = "PARAMS_AFTER_SALEID";
        String PARAMS_LOGISTICS_NAME = "PARAMS_LOGISTICS_NAME";
        String PARAMS_LOGISTICS_NO = "PARAMS_LOGISTICS_NO";
        String PARAMS_LOGISTICS_TYPE = "PARAMS_LOGISTICS_TYPE";
    }

    interface IRefundOrderActivity {
        String VIEW = URL + "refund_order";
    }

    interface IRefundDetailActivity {
        String VIEW = URL + "refund_detail";
        String PARAMS_REFUND_ORDER_ID = "PARAMS_REFUND_ORDER_ID";
        String PARAMS_ORDER_ID = "PARAMS_ORDER_ID";
    }

    interface IncomeOrderDetail {
        String VIEW = URL + "income_order_detail";
        String EXTRA_ORDER_NO = "EXTRA_ORDER_NO";
        String EXTRA_ORDER_STATE = "EXTRA_ORDER_STATE";
    }

    /**
     * Each key and type code duplicates a constant in the income module's order form with the same
     * value; the two are separate declarations, so changing one does not change the other.
     */
    interface IIncomeOrder {
        String VIEW = URL + "income_order";

        String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
        String EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE";
        String EXTRA_SELECT_STORE = "EXTRA_SELECT_STORE";
        String EXTRA_SELECT_DATE = "EXTRA_SELECT_DATE";
        String EXTRA_STORE_LIST = "EXTRA_STORE_LIST";

        /**
         * Type codes 1 to 4, matching those in the income module's order form.
         */
        int ORDER_TYPE_ONLINE = 1;
        int ORDER_TYPE_OFFLINE = 2;
        int ORDER_TYPE_ONLINE_REPO = 3;
        int ORDER_TYPE_TB = 4;
    }
}
