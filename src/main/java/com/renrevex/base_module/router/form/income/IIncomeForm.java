/*
 * Route and parameter constants for three income screens; every VIEW joins URL with a path, so
 * editing URL moves all three routes at once.
 */
package com.renrevex.base_module.router.form.income;

public interface IIncomeForm {

    String URL = "baobaowang://income_module/";

    interface IOrder {
        String VIEW = URL + "order";

        String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
        String EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE";
        String EXTRA_SELECT_STORE = "EXTRA_SELECT_STORE";
        String EXTRA_SELECT_DATE = "EXTRA_SELECT_DATE";
        String EXTRA_STORE_LIST = "EXTRA_STORE_LIST";

        /**
         * Order type codes are the distinct ints 1 to 4; a receiver comparing an int extra must
         * use these same values.
         */
        int ORDER_TYPE_ONLINE = 1;
        int ORDER_TYPE_OFFLINE = 2;
        int ORDER_TYPE_ONLINE_REPO = 3;
        int ORDER_TYPE_TB = 4;
    }

    interface IMemberManage {
        String VIEW = URL + "member_manage";

        String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";
        /**
         * EXTRA_PAGE_TYPE takes one of these two ints, 1 or 0.
         */
        int EXTRA_PAGE_TYPE_LIST = 1;
        int EXTRA_PAGE_TYPE_ANLAY = 0;
        String EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE";
        String EXTRA_SELECT_STORE = "EXTRA_SELECT_STORE";
        String EXTRA_STORE_LIST = "EXTRA_STORE_LIST";
    }

    interface IStaff{
        String VIEW = URL + "staff";

        String EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE";
        String EXTRA_SELECT_DATE = "EXTRA_SELECT_DATE";
        String EXTRA_STORE_LIST = "EXTRA_STORE_LIST";
    }
}
