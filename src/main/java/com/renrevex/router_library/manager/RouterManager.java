/*
 * Keeps one process-wide router that turns a route key or URL into an Intent through a shared
 * ActivityIntentRule and launches it. Each public jump builds a JoinPoint and hands a Safe*Closure
 * to SingleClickAspect. That closure's run calls the matching *Safely method, which wraps a
 * RouteTo*Closure for CrashSafeAspect, and that closure's run calls a routeTo* method that
 * resolves the Intent and starts the Activity. init() must run before get() or any routing. The
 * for-result variants need an Activity and take an optional method name that tags the Intent.
 */
package com.renrevex.router_library.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrevex.aopkit_library.aspect.CrashSafeAspect;
import com.renrevex.aopkit_library.aspect.SingleClickAspect;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.router_library.activityforresult.manager.RouterActivityForResultManager;
import com.renrevex.router_library.exception.ActivityNotRouteException;
import com.renrevex.router_library.exception.InitRouteException;
import com.renrevex.router_library.rule.ActivityIntentRule;
import com.renrevex.router_library.util.RouterParameter;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 路由管理 单例类
 */
public class RouterManager {
    private static final String TAG = "RouterManager.router";
    //activity 意图规则
    private ActivityIntentRule activityIntentRule;
    //RouterManager单例
    private volatile static RouterManager singleClass;

    /**
     * The constructor is private, so instances come only from init(). Each manager owns one
     * ActivityIntentRule that holds the routes added through addRouterMap.
     */
    private RouterManager() {
        activityIntentRule = new ActivityIntentRule();
    }

    /**
     * 初始化RouterManager
     *
     * @return RouterManager
     */
    public static RouterManager init() {
        // Double-checked locking. The first read skips the lock once the instance exists, and the
        // second check inside the lock stops two threads that both saw null from building two
        // managers. The volatile field publishes the finished object to other threads. Repeated
        // calls return the same instance and keep its routes.
        if (null == singleClass) {
            synchronized (RouterManager.class) {
                if (null == singleClass) {
                    singleClass = new RouterManager();
                }
            }
        }
        return singleClass;
    }

    /**
     * 获取RouterManager实例
     *
     * @return RouterManager
     */
    public static RouterManager get() {
        // Unlike init(), this never creates the instance, so calling get() first throws
        // InitRouteException.
        if (null == singleClass) {
            throw new InitRouteException();
        }
        return singleClass;
    }

    /**
     * 添加路由映射表，跳转Native Activity 界面
     *
     * @param routerMap 映射map
     */
    public void addRouterMap(HashMap<String, JSONObject> routerMap) {
        // Routes build up in the single rule object. How duplicate keys are treated is up to
        // ActivityIntentRule.addIntentRules.
        activityIntentRule.addIntentRules(routerMap);
    }

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 key
     */
    public void jumpToModule(Context context, String key) {
        // Delegates with a null RouterParameter, so the jump still goes through the single-click
        // and crash-safe wrapping.
        jumpToModule(context, key, null);
    }

    /**
     * Second stage of a key jump, reached from SafeJumpToModuleClosure.run. It repacks the same
     * arguments into a RouteToModuleClosure for CrashSafeAspect, whose run finally calls
     * routeToModule.
     */
    static final void jumpToModuleSafely(RouterManager manager, Context context, String key, RouterParameter retouterParameter, JoinPoint joinPoint) {
        try {
            CrashSafeAspect.aspectOf().doMethod(new RouteToModuleClosure(new Object[]{manager, context, key, retouterParameter, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Hands any Throwable from the aspect call back to the caller unwrapped (see rethrow).
            throw rethrow(throwable);
        }
    }

    //为方法插入点起一个别名
    private static JoinPoint.StaticPart jumpToModulePoint = null;

    static {
        // Static initializers run in source order. jumpToModulePoint's '= null' runs before this
        // block, while the other three StaticPart fields are declared later with no initializer,
        // so they keep the values set here. Giving those later fields an initializer would reset
        // them after this block runs.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // One Factory builds the four static parts, each describing the method execution of one
        // public four- or three-argument jump overload, with parameter types and names as
        // colon-separated strings. They are built once per class load and shared by all calls.
        Factory factory = new Factory("RouterManager.java", RouterManager.class);
        jumpToModulePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpToModule", "com.renrevex.router_library.manager.RouterManager", "android.content.Context:java.lang.String:com.renrevex.router_library.util.RouterParameter", "context:key:routerParameter", "", "void"), 71);
        jumpToModuleForResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpToModuleForResult", "com.renrevex.router_library.manager.RouterManager", "android.app.Activity:java.lang.String:com.renrevex.router_library.util.RouterParameter:java.lang.String", "context:key:routerParameter:method", "", "void"), 87);
        jumpToModuleByUrlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpToModuleByUrl", "com.renrevex.router_library.manager.RouterManager", "android.content.Context:java.lang.String:com.renrevex.router_library.util.RouterParameter", "context:url:routerParameter", "", "void"), 103);
        jumpToModuleByUrlForResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpToModuleByUrlForResult", "com.renrevex.router_library.manager.RouterManager", "android.app.Activity:java.lang.String:com.renrevex.router_library.util.RouterParameter:java.lang.String", "context:url:routerParameter:method", "", "void"), 119);
    }

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 key
     *
     * @param routerParameter 跳转界面的路由参数
     */
    public void jumpToModule(Context context, String key, RouterParameter routerParameter) {
        // Builds a fresh JoinPoint for this call from the shared static part and the actual
        // arguments, with this as both this and target.
        JoinPoint jp = Factory.makeJP(jumpToModulePoint, this, this, new Object[]{context, key, routerParameter});
        // SafeJumpToModuleClosure.run casts the state back in this order (manager, context, key,
        // parameter, join point), so both sides must change together. Routing happens only through
        // that closure's run.
        SingleClickAspect.aspectOf().doMethod(new SafeJumpToModuleClosure(new Object[]{this, context, key, routerParameter, jp}).linkClosureAndJoinPoint(69648));
    }

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 key
     */
    public void jumpToModuleForResult(Activity context, String key, String method) {
        // Passes a null RouterParameter. The method name still travels on and decides in
        // startActivityForResult whether the Intent is tagged.
        jumpToModuleForResult(context, key, null, method);
    }

    /**
     * Same second stage as jumpToModuleSafely. The extra method string sits in slot 4 and the join
     * point moves to slot 5 for RouteToModuleForResultClosure.
     */
    static final void jumpToModuleForResultSafely(RouterManager manager, Activity context, String key, RouterParameter retouterParameter, String method, JoinPoint joinPoint) {
        try {
            CrashSafeAspect.aspectOf().doMethod(new RouteToModuleForResultClosure(new Object[]{manager, context, key, retouterParameter, method, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //为方法插入点起一个别名
    private static JoinPoint.StaticPart jumpToModuleForResultPoint;

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 key
     *
     * @param routerParameter 跳转界面的路由参数
     */
    public void jumpToModuleForResult(Activity context, String key, RouterParameter routerParameter, String method) {
        // The arguments array adds the method name, matching the four-parameter signature recorded
        // for jumpToModuleForResultPoint.
        JoinPoint jp = Factory.makeJP(jumpToModuleForResultPoint, this, this, new Object[]{context, key, routerParameter, method});
        // The closure casts slot 1 to Activity, since only an Activity can call
        // startActivityForResult.
        SingleClickAspect.aspectOf().doMethod(new SafeJumpToModuleForResultClosure(new Object[]{this, context, key, routerParameter, method, jp}).linkClosureAndJoinPoint(69648));
    }

    /*********************************直接根据URL跳转**************************************/

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 URL
     */
    public void jumpToModuleByUrl(Context context, String url) {
        // Follows the same chain as jumpToModule, but the string is resolved as a URL with
        // invokeByUrl instead of invoke.
        jumpToModuleByUrl(context, url, null);
    }

    //为方法插入点起一个别名
    private static JoinPoint.StaticPart jumpToModuleByUrlPoint;

    /**
     * URL counterpart of jumpToModuleSafely, reached from SafeJumpToModuleByUrlClosure and ending
     * in routeToModuleByUrl.
     */
    static final void jumpToModuleByUrlSafely(RouterManager manager, Context context, String url, RouterParameter retouterParameter, JoinPoint joinPoint) {
        try {
            CrashSafeAspect.aspectOf().doMethod(new RouteToModuleByUrlClosure(new Object[]{manager, context, url, retouterParameter, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 URL
     *
     * @param routerParameter 跳转界面的路由参数
     */
    public void jumpToModuleByUrl(Context context, String url, RouterParameter routerParameter) {
        JoinPoint jp = Factory.makeJP(jumpToModuleByUrlPoint, this, this, new Object[]{context, url, routerParameter});
        // State order is manager, context, url, parameter, join point, as
        // SafeJumpToModuleByUrlClosure reads it.
        SingleClickAspect.aspectOf().doMethod(new SafeJumpToModuleByUrlClosure(new Object[]{this, context, url, routerParameter, jp}).linkClosureAndJoinPoint(69648));
    }

    /*********************************直接根据URL跳转**************************************/

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 URL
     */
    public void jumpToModuleByUrlForResult(Activity context, String url, String method) {
        // Passes a null RouterParameter and keeps the method name for tagging the result Intent.
        jumpToModuleByUrlForResult(context, url, null, method);
    }

    /**
     * URL and for-result second stage: it wraps a RouteToModuleByUrlForResultClosure for
     * CrashSafeAspect.
     */
    static final void jumpToModuleByUrlForResultSafely(RouterManager manager, Activity context, String url, RouterParameter retouterParameter, String method, JoinPoint joinPoint) {
        try {
            CrashSafeAspect.aspectOf().doMethod(new RouteToModuleByUrlForResultClosure(new Object[]{manager, context, url, retouterParameter, method, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //为方法插入点起一个别名
    private static JoinPoint.StaticPart jumpToModuleByUrlForResultPoint;

    /**
     * 它起一个Activity。
     * Context 作为上下文
     * 路由 URL
     *
     * @param routerParameter 跳转界面的路由参数
     */
    public void jumpToModuleByUrlForResult(Activity context, String url, RouterParameter routerParameter, String method) {
        JoinPoint jp = Factory.makeJP(jumpToModuleByUrlForResultPoint, this, this, new Object[]{context, url, routerParameter, method});
        // Six slots with the method name before the join point, read back by
        // SafeJumpToModuleByUrlForResultClosure.
        SingleClickAspect.aspectOf().doMethod(new SafeJumpToModuleByUrlForResultClosure(new Object[]{this, context, url, routerParameter, method, jp}).linkClosureAndJoinPoint(69648));
    }

    /**
     * 开始进入界面
     *
     * @param context 上下文
     */
    private void startActivity(Context context, Intent intent) {
        // Returns without launching when the lookup failed (the routeTo* methods pass null after
        // logging ActivityNotRouteException) or when no context was given.
        if (null == intent) return;

        if (context == null) return;

        try {

            // resolveActivity asks the PackageManager first, so an Intent with no matching
            // Activity is logged instead of launched. The catch covers a resolved Activity that
            // still cannot be started.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                LogUtil.e(TAG, "没有匹配到对应的Native 界面");
            }

        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "没有匹配到对应的Native 界面");
        }

    }

    /**
     * 开始进入界面
     */
    private void startActivityForResult(Activity context, String method, Intent intent) {
        if (null == intent) return;

        if (context == null) return;

        try {

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // A null or empty method launches the Intent unchanged. Otherwise the Intent
                // returned by setReceiveMethod is launched. Every launch here uses request code
                // 123, so results cannot be told apart by request code.
                context.startActivityForResult(TextUtils.isEmpty(method) ? intent : RouterActivityForResultManager.setReceiveMethod(intent, method), 123);
            } else {
                LogUtil.e(TAG, "没有匹配到对应的Native 界面");
            }
        } catch (ActivityNotFoundException e) {
            // Same outcome as the unresolved branch: the launch is skipped and only a log entry is
            // written.
            LogUtil.e(TAG, "没有匹配到对应的Native 界面");
        }
    }

    static final void routeToModule(RouterManager manager, Context context, String key, RouterParameter routerParameter, JoinPoint joinPoint) {

        Intent intent = null;
        try {
            // An unknown key is logged and swallowed, leaving intent null so startActivity returns
            // quietly. Other exceptions propagate out through the closure into
            // CrashSafeAspect.doMethod.
            intent = manager.activityIntentRule.invoke(routerParameter, key);
        } catch (ActivityNotRouteException e) {
            LogUtil.e(e);
        }
        manager.startActivity(context, intent);
    }

    static final void routeToModuleForResult(RouterManager manager, Activity context, String key, RouterParameter routerParameter, String method, JoinPoint joinPoint) {

        Intent intent = null;
        try {
            // Uses the same key lookup as routeToModule, so an unknown key again ends in a silent
            // return.
            intent = manager.activityIntentRule.invoke(routerParameter, key);
        } catch (ActivityNotRouteException e) {
            LogUtil.e(e);
        }
        // The Activity and method are passed on so the Intent can be tagged before
        // startActivityForResult.
        manager.startActivityForResult(context, method, intent);
    }

    static final void routeToModuleByUrl(RouterManager manager, Context context, String url, RouterParameter routerParameter, JoinPoint joinPoint) {

        Intent intent = null;
        try {
            // Resolves by URL via invokeByUrl. A failed match is logged and leaves intent null.
            intent = manager.activityIntentRule.invokeByUrl(routerParameter, url);
        } catch (ActivityNotRouteException e) {
            LogUtil.e(e);
        }
        // A null intent from a failed URL match makes startActivity return without launching.
        manager.startActivity(context, intent);
    }

    static final void routeToModuleByUrlForResult(RouterManager manager, Activity context, String url, RouterParameter routerParameter, String method, JoinPoint joinPoint) {

        Intent intent = null;
        try {
            // URL lookup as in routeToModuleByUrl, and a failure again leaves intent null.
            intent = manager.activityIntentRule.invokeByUrl(routerParameter, url);
        } catch (ActivityNotRouteException e) {
            LogUtil.e(e);
        }
        // Launches for a result with the optional method tag, through the same resolve-then-start
        // checks.
        manager.startActivityForResult(context, method, intent);
    }

    // 不包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // as it is even though callers declare nothing. The RuntimeException return type lets
        // callers write throw rethrow(...) so the compiler treats the call site as ending in a
        // throw.
        throw (T) thrown;
    }
}
