/*
 * Server response to a synchronous payment-result query, adding to NetBaseBean a sync flag, an
 * order status code and a message.
 */
package com.renrevex.order_module.pay.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

/**
 * 服务端同步获取支付结果
 */
public class SyncPayResultBean extends NetBaseBean {

    /**
     * isPay : true                                                                     是否同步成功
     * success_code : 0                                                                 订单状态
     * msg :                                                                            返回信息
     */

    private boolean isPay;
    /**
     * Order status sent by the server; as an int field it reads 0 until set.
     */
    private int success_code;
    /**
     * Message text from the server, which the sample above shows as empty.
     */
    private String msg;

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public int getSuccess_code() {
        return success_code;
    }

    public void setSuccess_code(int success_code) {
        this.success_code = success_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
