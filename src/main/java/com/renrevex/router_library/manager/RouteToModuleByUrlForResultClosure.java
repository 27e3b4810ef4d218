/*
 * Holds the arguments of one URL jump that expects a result and, when run, passes them to
 * RouterManager.routeToModuleByUrlForResult, which resolves the Intent and starts it for a result.
 */
package com.renrevex.router_library.manager;

import android.app.Activity;

import com.renrevex.router_library.util.RouterParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 路由到 Module的处理闭包
 */
public class RouteToModuleByUrlForResultClosure extends AroundClosure {
    public RouteToModuleByUrlForResultClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 4 holds the method name and slot 5 the join point, matching
        // jumpToModuleByUrlForResultSafely.
        RouterManager.routeToModuleByUrlForResult((RouterManager) state[0], (Activity) state[1], (String) state[2], (RouterParameter) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
