/*
 * Unchecked exception with a fixed message asking that the routing library be initialised first.
 */
package com.renrevex.router_library.exception;

/**
 * 描述：路由未初始化异常
 */

public class InitRouteException extends RuntimeException {
    public InitRouteException() {
        super("请先初始化 路由依赖库");
    }
}
