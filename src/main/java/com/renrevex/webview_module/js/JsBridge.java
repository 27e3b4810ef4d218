package com.renrevex.webview_module.js;

import android.content.Context;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_module.inject.IJsBridgeApi;
import com.renrevex.webview_module.IWebviewBinderCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls native code by name for web pages, route links and scanned codes. Each registered class is
 * built once; callJava runs the public method named by the link's target on the first registered
 * object that has one with (Context, String, IWebviewBinderCallback).
 */
public class JsBridge implements IJsBridgeApi {

    private static final JsBridge INSTANCE = new JsBridge();

    private final List<Object> targets = new ArrayList<>();

    public static JsBridge get() {
        return INSTANCE;
    }

    /**
     * The class needs a no-argument constructor; one that can't be built is logged and left out.
     */
    public void register(Class<?> clazz) {
        try {
            targets.add(clazz.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * An unknown method name is logged and nothing runs; params goes to the method as given.
     */
    @Override
    public void callJava(String method, Context context, String params) {
        for (Object target : targets) {
            Method javaMethod;
            try {
                javaMethod = target.getClass().getMethod(method, Context.class, String.class, IWebviewBinderCallback.class);
            } catch (Exception e) {
                continue;
            }
            try {
                javaMethod.invoke(target, context, params, null);
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return;
        }
        LogUtil.e("JsBridge", "no method " + method);
    }
}
