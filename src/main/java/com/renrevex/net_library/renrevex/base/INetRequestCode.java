/*
 * String constants for request result codes: success, login required, and out of stock.
 */
package com.renrevex.net_library.renrevex.base;

public interface INetRequestCode {
    /**
     * 正常调用
     */
    String SUCCESS = "000000";

    /**
     * cas
     */
    String TO_LOGIN = "000001";

    /**
     * 库存不足
     */
    String NO_GOODS = "002011";
}
