/*
 * Holds a URL for-result jump's arguments and, when run, calls
 * RouterManager.jumpToModuleByUrlForResultSafely to continue into the crash-safe stage.
 */
package com.renrevex.router_library.manager;

import android.app.Activity;

import com.renrevex.router_library.util.RouterParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 执行带崩溃保护的跳转
 */
public class SafeJumpToModuleByUrlForResultClosure extends AroundClosure {
    public SafeJumpToModuleByUrlForResultClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Six slots with the method name in slot 4 and the join point in slot 5, as built in
        // jumpToModuleByUrlForResult.
        RouterManager.jumpToModuleByUrlForResultSafely((RouterManager) state[0], (Activity) state[1], (String) state[2], (RouterParameter) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
