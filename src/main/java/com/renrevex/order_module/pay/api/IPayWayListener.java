/*
 * Callback fired when input is complete, carrying the captcha text, transferred amount and remark.
 */
package com.renrevex.order_module.pay.api;

public interface IPayWayListener {
    void inputComplete(String captchaStr,double actualTransfer,String remark);
}
