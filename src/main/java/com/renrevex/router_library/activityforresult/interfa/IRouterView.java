/*
 * Contract for activities that accept a RouterResultFuntion and return the identifier under which
 * that callback will later be called.
 */
package com.renrevex.router_library.activityforresult.interfa;

import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;

/**
 * 描述：需要通过路由接收页面返回结果的 activity implement此接口即可
 * 注册回调后返回的字符串作为回调方法标识放入跳转intent
 */

public interface IRouterView {

    public String injectEventsResult(RouterResultFuntion funtion);
}
