/*
 * Routes an activity result to a handler chosen by the string stored under the
 * ONACTIVITYFORRESULTMETHON Intent extra. Two kinds of handler share methodMap. Callback objects
 * registered through injectEventsResult are keyed by their class name. Public (Intent, int)
 * methods of the activity are looked up by name on first use and then cached. The launcher writes
 * the identifier with setReceiveMethod, the launched activity copies it into its result with
 * setCallBack, and injectEvents receives the returned Intent and dispatches it. A callback must be
 * registered before its result arrives, and onDestory empties the map.
 */
package com.renrevex.router_library.activityforresult.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：路由调用实现类
 * 实现逻辑 跳转时把回调方法标识添加入intent中，当onActivityForResult时
 * 会根据其中属性，找到对应的方法，并通过反射调用
 */

public class RouterActivityForResultManager {
    /**
     * Key of the extra that carries the handler identifier into the launched activity and back
     * again in its result Intent.
     */
    public final static String ONACTIVITYFORRESULTMETHON = "com.renrevex.router_library.activityforresult.manager.method";

    /**
     * Object on which name-based handlers are invoked; its runtime class is the class searched for
     * them.
     */
    private Activity activity;
    /**
     * Keys are either activity method names or callback class names; each value pairs the Method
     * with the object it is called on.
     */
    private final Map<String, RouterMethod> methodMap = new HashMap<>();

    public RouterActivityForResultManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when data is null or carries no identifier. Exceptions thrown while calling a
     * cached handler are logged and not rethrown.
     */
    public void injectEvents(Intent data, int resultCode) {
        if (data != null) {
            String methodName = data.getStringExtra(ONACTIVITYFORRESULTMETHON);
            if (!TextUtils.isEmpty(methodName)) {
                //已缓存则直接调用，否则从当前activity中查找该方法
                if (methodMap.containsKey(methodName)) {
                    try {
                        todoMethod(methodMap.get(methodName), data, resultCode);
                    } catch (InvocationTargetException e) {
                        LogUtil.e(e);
                    } catch (IllegalAccessException e) {
                        LogUtil.e(e);
                    }
                } else {
                    // On a cache miss the identifier is treated as a method name on the activity.
                    // This also happens for a callback class name that was cleared by onDestory;
                    // that lookup then fails and the result is dropped.
                    initMethodMap(methodName, data, activity.getClass(), resultCode);
                }
            }
        }
    }

    /**
     * 获取对应方法，并存在hasnmap中
     *
     * @param methodName
     * @param clazz
     */
    private void initMethodMap(String methodName, Intent data, Class clazz, int resultCode) {
        try {
            Method method = getMethod(methodName, clazz);
            if (method != null) {
                String name = method.getName();
                RouterMethod routerMethod = new RouterMethod(method, activity);
                methodMap.put(name, routerMethod);
                todoMethod(routerMethod, data, resultCode);
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Class.getMethod finds only public methods, including inherited ones, and the parameter types
     * must be exactly (Intent, int). An empty name returns null instead of throwing.
     */
    private Method getMethod(String methodName, Class clazz) throws NoSuchMethodException {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        return clazz.getMethod(methodName, Intent.class, int.class);
    }

    /**
     * The returned string is what the jump Intent must carry. A null callback yields an empty
     * identifier, which injectEvents ignores.
     */
    public String injectEventsResult(RouterResultFuntion funtion) {
        if (funtion != null) {
            return initMethodMap(funtion);
        }
        return "";
    }

    /**
     * Keyed by the runtime class name, so each new instance of the same anonymous class replaces
     * the earlier entry. The entry stays after it has been called and is removed only by
     * onDestory.
     */
    private String initMethodMap(RouterResultFuntion funtion) {
        Class clazz = funtion.getClass();
        try {
            // Taken from the public base class: callbacks are anonymous classes, whose own methods
            // reflection may not call from this package; the call still runs the override.
            Method method = getMethod(RouterResultFuntion.CALL_METHOD_NAME, RouterResultFuntion.class);
            if (method != null) {
                RouterMethod routerMethod = new RouterMethod(method, funtion);
                methodMap.put(clazz.getName(), routerMethod);
            }
        } catch (NoSuchMethodException e) {
        }
        return clazz.getName();
    }

    /**
     * 调用methodMap中存在的方法
     *
     * @param method
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private void todoMethod(RouterMethod method, Intent data, int resultCode) throws InvocationTargetException, IllegalAccessException {
        // Method.invoke wraps any exception thrown inside the handler in
        // InvocationTargetException, and that exception reaches the caller.
        if (method != null && method.getObjectMethod() != null) {
            method.getMethod().invoke(method.getObjectMethod(), data, resultCode);
        }
    }

    /**
     * activity销毁时，清楚methodMap
     */
    public void onDestory() {
        // Drops the cached handlers and the callback objects they hold; the activity field itself
        // is kept.
        methodMap.clear();
    }

    /**
     * 把当前activity收到的回调方法标识写入返回的intent，并以RESULT_OK设置结果
     *
     * @param data
     * @param activity
     * @return
     */
    public static Intent setCallBack(Intent data, Activity activity) {
        if (data != null) {
            // Copies the identifier from the Intent that started this activity, so the result is
            // routed back to the caller's handler. If that Intent has none, null is stored and the
            // receiver ignores the result.
            data.putExtra(ONACTIVITYFORRESULTMETHON, activity.getIntent().getStringExtra(ONACTIVITYFORRESULTMETHON));
            activity.setResult(Activity.RESULT_OK, data);
        }
        return data;
    }


    /**
     * Returns null for null data. An empty receive value means no handler will be chosen.
     */
    public static Intent setReceiveMethod(Intent data, String receive) {
        if (data != null) {
            data.putExtra(ONACTIVITYFORRESULTMETHON, receive);
            return data;
        }
        return null;
    }
}
