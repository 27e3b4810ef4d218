/*
 * Holds the arguments of one URL jump and, when run, passes them to
 * RouterManager.routeToModuleByUrl, the last step, which resolves an Intent and launches it.
 */
package com.renrevex.router_library.manager;

import android.content.Context;

import com.renrevex.router_library.util.RouterParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 路由到 Module的处理闭包
 */
public class RouteToModuleByUrlClosure extends AroundClosure {
    public RouteToModuleByUrlClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order must match the array built in jumpToModuleByUrlSafely, and the args
        // parameter is ignored.
        RouterManager.routeToModuleByUrl((RouterManager) state[0], (Context) state[1], (String) state[2], (RouterParameter) state[3], (JoinPoint) state[4]);
        return null;
    }
}
