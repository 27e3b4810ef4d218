/*
 * Settlement status codes for earnings: 0 is pending, 1 is settled.
 */
package com.renrevex.base_module.status.user;

public interface IEarnStatus {
    //待结算
    int EARN_WAIT = 0;
    //已结算
    int EARN_MADE = 1;
}
