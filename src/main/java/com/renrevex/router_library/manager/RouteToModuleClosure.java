/*
 * Holds the arguments of one key-based jump and, when run, passes them to
 * RouterManager.routeToModule, which looks up the key and launches the Activity.
 */
package com.renrevex.router_library.manager;

import android.content.Context;

import com.renrevex.router_library.util.RouterParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 路由到 Module的处理闭包
 */
public class RouteToModuleClosure extends AroundClosure {
    public RouteToModuleClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts follow the five-slot array built in jumpToModuleSafely, and args is ignored.
        RouterManager.routeToModule((RouterManager) state[0], (Context) state[1], (String) state[2], (RouterParameter) state[3], (JoinPoint) state[4]);
        return null;
    }
}
