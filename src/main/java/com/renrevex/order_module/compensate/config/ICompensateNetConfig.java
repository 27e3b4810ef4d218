/*
 * Integer codes for the submit-application request and the after-sales global data request.
 */
package com.renrevex.order_module.compensate.config;

public interface ICompensateNetConfig {
    int SUBMIT_APPLY = 124;//提交售后
    int REFUND_DATA = 123;//售后全局数据
}
