/*
 * Unchecked exception whose message names the route type and the unresolved pattern, then asks
 * whether it was declared.
 */
package com.renrevex.router_library.exception;

/**
 * 描述：路由异常
 */

public class NotRouteException extends RuntimeException {
    public NotRouteException(String routeType, String pattern) {
        super(String.format("%s cannot be resolved with pattern %s, have you declared it in your Router?", routeType, pattern));
    }
}
