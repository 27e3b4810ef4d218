/*
 * Not-routable exception whose route type in the message is fixed to "activity".
 */
package com.renrevex.router_library.exception;

/**
 * 描述：activity 路由异常
 */
public class ActivityNotRouteException extends NotRouteException {

    public ActivityNotRouteException(String uri) {
        super("activity", uri);
    }
}
