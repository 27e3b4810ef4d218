/*
 * Route constants for the person module: each nested VIEW joins URL with a path, and most screens
 * add parameter keys or the fixed ints and strings those keys carry. Several screens define only a
 * route.
 */
package com.renrevex.base_module.router.form.person;

public interface IPersonForm {

    String URL = "baobaowang://person_module/";

    /**
     * 注册登陆
     */
    interface ILogin {
        String VIEW = URL + "login";
    }

    interface IPassword {
        String VIEW = URL + "password";

        String EXTRA_PWD_TYPE = "EXTRA_PWD_TYPE";

        /**
         * EXTRA_PWD_TYPE takes one of these five distinct ints, 1 to 5.
         */
        int PWD_REGISTER = 1;
        int PWD_MODIFY = 2;
        int PWD_FORGET = 3;
        int PWD_PAY_SET = 4;
        int PWD_PAY_FORGET = 5;
    }

    interface IPos {
        String VIEW = URL + "pos";

        String EXTRA_MERCHANT = "EXTRA_MERCHANT";
    }

    interface ISubmitInfoSucceedActivity {
        String VIEW = URL + "submit_register_success";
    }

    interface IApply {
        String VIEW = URL + "apply";
    }

    interface ISetting {
        String VIEW = URL + "setting";
    }

    interface IUserInfoActivity {
        String VIEW = URL + "userInfo";
    }

    interface IWeChatCommonActivity {
        String VIEW = URL + "weChatCommon";
    }

    interface IAddress {
        String VIEW = URL + "address";

        /**
         * Several values differ from their constant names: ADDRESS_MODE holds "addressModel",
         * SELECT_ADDRESS "settlement", ADDRESS_MANAGEMENT "personPage" and ADD_OR_EDIT_ADDRESS
         * "updateAddress", so code comparing against a literal must use the value, not the name.
         */
        String ADDRESS_MODE = "addressModel";
        String EDIT_ADDRESS = "editAddress";
        String ADD_ADDRESS = "addAddress";
        String ADD_OR_EDIT_ADDRESS = "updateAddress"; // add()/ update()方法合体
        String SELECT_ADDRESS = "settlement";
        String ADDRESS_ID = "addressId";
        String ADDRESS_MANAGEMENT = "personPage"; // 个人中心地址管理
        String PAGE_TAG = "source_page";
    }

    interface IAddressDetails {
        String VIEW = URL + "addressDetails";
    }

    interface ICoupon {
        String VIEW = URL + "coupon";
        String CAN_RECEIVE = "canReceive";
        String NOT_USED = "notUsed";
        String USED = "used";
        String OVERTIME = "overtime";

        /**
         * NO_DOUBLE and DOUBLE are the ints 1 and 2, kept apart from the string status values
         * above.
         */
        int NO_DOUBLE = 1;
        int DOUBLE = 2;
    }

    interface IMessage {
        String VIEW = URL + "message";
        /**
         * Message kinds are the ints 1 and 2.
         */
        int ORDER_MESSAGE = 1;
        int SYSTEM_MESSAGE = 2;
    }

    interface IFoot {
        String VIEW = URL + "foot";
    }

    interface ICollect {
        String VIEW = URL + "collect";
    }

    interface IBalance {
        String VIEW = URL + "balance";
    }

    interface IBalanceDetail {
        String VIEW = URL + "balance_detail";
        /**
         * Store keys share string values with the income module's keys of the same name.
         */
        String EXTRA_STORE_TYPE = "EXTRA_STORE_TYPE";
        String EXTRA_STORE_LIST = "EXTRA_STORE_LIST";
    }

    interface IEarn {
        String VIEW = URL + "earn";
        String EXTRA_EARN_STATUS = "EXTRA_EARN_STATUS";
    }

    interface ISettle {
        String VIEW = URL + "settle";
    }

    interface ISecurity {
        String VIEW = URL + "security";
    }
}
