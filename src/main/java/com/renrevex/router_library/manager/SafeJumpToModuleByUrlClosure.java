/*
 * Holds a URL jump's arguments and, when SingleClickAspect runs it, calls
 * RouterManager.jumpToModuleByUrlSafely, which adds the crash-safe wrapping.
 */
package com.renrevex.router_library.manager;

import android.content.Context;

import com.renrevex.router_library.util.RouterParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 执行带崩溃保护的跳转
 */
public class SafeJumpToModuleByUrlClosure extends AroundClosure {
    public SafeJumpToModuleByUrlClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The cast order must match the state array built in jumpToModuleByUrl, and args is
        // ignored.
        RouterManager.jumpToModuleByUrlSafely((RouterManager) state[0], (Context) state[1], (String) state[2], (RouterParameter) state[3], (JoinPoint) state[4]);
        return null;
    }
}
