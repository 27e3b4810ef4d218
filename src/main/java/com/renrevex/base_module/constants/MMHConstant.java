/*
 * Shared constants: a standard page size, a one-item page size, and web page addresses for
 * purchase, price-protection, refund, return and compensation terms, used by constant name.
 */
package com.renrevex.base_module.constants;

public interface MMHConstant {
    /**
     * 标准分页size.
     */
    int PAGE_SIZE = 20;


    /**
     * One-item page size, kept apart from the standard size of 20.
     */
    int PAGE_SIZE_NEW = 1;

    /**
     * 购买协议
     */
    String REIDSTY_AGREEMENT = "https://h5.store.example/topic/page/5e13e35838a91e46e78310bb.html";
    /**
     * 价保
     */
    String PRICY_AGREEMENT = "https://h5.store.example/topic/page/5e13e29438a91e46e78310ba.html";

    /**
     * 退款标准
     */
    String REFUND_STANDARD = "http://operate.platform.example/h5/refund.html";

    /**
     * 退款标准2
     */
    String REFUND_STANDARD2 = "https://activity.store.example/activity/index.html?p=5ece0814f400e505bbd263b8";

    /**
     * 退货标准
     */
    String REFUND_STANDARD_GOODS = "http://operate.platform.example/h5/returns.html";

    /**
     * 赔货标准
     */
    String REFUND_STANDARD_COMPEN = "http://operate.platform.example/h5/pay.html";

}
