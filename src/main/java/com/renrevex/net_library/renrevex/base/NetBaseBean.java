/*
 * Common response envelope; its string returnCode is compared with INetRequestCode constants to
 * tell success or a login demand, and subclasses add their own data field.
 */
package com.renrevex.net_library.renrevex.base;

import com.renrevex.net_library.library.bean.NetBean;

/**
 * 接口返回的公共结构：returnCode与returnMsg，具体数据在子类的data里。
 */
public class NetBaseBean extends NetBean {

    private String returnCode;
    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public boolean isSuccess() {
        // Calling equals on the constant makes a missing returnCode give false instead of
        // throwing.
        return INetRequestCode.SUCCESS.equals(returnCode);
    }

    public boolean isToLogin() {
        return INetRequestCode.TO_LOGIN.equals(returnCode);
    }

    @Override
    public String toString() {
        return "NetBaseBean{returnCode='" + returnCode + "', returnMsg='" + returnMsg + "', cache=" + cache + "}";
    }
}
