/*
 * Pairs a reflected Method with the object it is invoked on: the activity for name-based handlers,
 * or a registered callback instance. The manager skips the call when that object is null.
 */
package com.renrevex.router_library.activityforresult.manager;

import java.lang.reflect.Method;

/**
 * 描述：保存回调方法及调用该方法的对象（activity或传入的回调）
 */

public class RouterMethod {

    private Method method;
    private Object objectMethod;

    public RouterMethod(Method method, Object objectMethod) {
        this.method = method;
        this.objectMethod = objectMethod;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getObjectMethod() {
        return objectMethod;
    }

    public void setObjectMethod(Object objectMethod) {
        this.objectMethod = objectMethod;
    }
}
