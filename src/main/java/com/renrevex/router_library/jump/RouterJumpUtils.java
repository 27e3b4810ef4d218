/*
 * Static entry points that run RouterManager.init before each jump and then route a URL through
 * RouterManager, either as a plain start or for a result. A null RouterParameter becomes a fresh
 * instance in the jumpToModule overloads. The Activity overloads pass a method identifier so the
 * target's result can reach a handler. The intercept variants first open an intercept page and
 * open the real target only after its result passes a check. That check is the supplied
 * InterceptCondition, or RESULT_OK when none is given. The check runs as a callback registered
 * through IRouterView.
 */
package com.renrevex.router_library.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.activityforresult.interfa.IRouterView;
import com.renrevex.router_library.manager.RouterManager;
import com.renrevex.router_library.util.RouterParameter;

public class RouterJumpUtils {
    /**
     * description:跳转到相应的模块，使用默认的routerParameter
     *
     * @param context
     * @param url     跳转url
     */
    public static void jumpToModule(Context context, String url) {
        jumpToModule(context, url, null);
    }

    /**
     * description:跳转到相应的模块，routerParameter为空时使用默认参数
     *
     * @param context
     * @param url
     * @param routerParameter
     */
    public static void jumpToModule(Context context, String url, RouterParameter routerParameter) {
        RouterManager.init();//再进行一次初始化
        if (routerParameter == null) {//不添加参数按默认处理
            routerParameter = new RouterParameter();
        }
        RouterManager.get().jumpToModuleByUrl(context, url, routerParameter);
    }

    /**
     * description:以startActivityForResult方式跳转到相应的模块，不指定回调方法
     *
     * @param activity
     * @param url      跳转url
     */
    public static void jumpToModule(Activity activity, String url) {
        // An empty identifier means no handler is chosen for the returned result.
        jumpToModule(activity, url, "");
    }

    /**
     * description:以startActivityForResult方式跳转到相应的模块，结果交给method处理
     *
     * @param activity
     * @param url
     * @param method   接收结果的方法标识
     */
    public static void jumpToModule(Activity activity, String url, String method) {
        jumpToModule(activity, url, method, new RouterParameter());
    }

    /**
     * description:以startActivityForResult方式跳转到相应的模块，不指定回调方法
     *
     * @param activity
     * @param url
     * @param routerParameter
     */
    public static void jumpToModule(Activity activity, String url, RouterParameter routerParameter) {
        jumpToModule(activity, url, "", routerParameter);
    }

    /**
     * description:以startActivityForResult方式跳转到相应的模块，routerParameter为空时使用默认参数
     *
     * @param activity
     * @param url
     * @param method          接收结果的方法标识
     * @param routerParameter
     */
    public static void jumpToModule(Activity activity, String url, String method, RouterParameter routerParameter) {
        RouterManager.init();//再进行一次初始化
        if (routerParameter == null) {//不添加参数按默认处理
            routerParameter = new RouterParameter();
        }
        RouterManager.get().jumpToModuleByUrlForResult(activity, url, routerParameter, method);
    }

    /**
     * description:跳转到内容模块，拦截器策略
     *
     * @param activity
     * @param url       跳转url
     * @param intercept 拦截器url
     * @param isup      拦截器是否生效
     */
    public static void jumpToModuleIntercept(Activity activity, String url, String intercept, boolean isup) {
        // Passes null parameters; the intercept path does not replace null with a default
        // RouterParameter, so null reaches RouterManager as it is.
        jumpToModuleIntercept(activity, url, intercept, "", null, isup);
    }

    /**
     * description:跳转到内容模块，拦截器策略，拦截结果由mInterceptCondition判断
     *
     * @param activity
     * @param url       跳转url
     * @param intercept 拦截器url，通过startActivityForResult返回结果
     * @param isup 拦截器是否生效
     */
    public static void jumpToModuleIntercept(Activity activity, String url, String intercept, boolean isup, InterceptCondition mInterceptCondition) {
        jumpToModuleIntercept(activity, url, intercept, "", null, isup, mInterceptCondition);
    }

    /**
     * description:跳转到内容模块，拦截器策略，拦截器生效
     *
     * @param activity
     */
    public static void jumpToModuleIntercept(Activity activity, String url, String intercept) {
        // Interception is always active in this overload.
        jumpToModuleIntercept(activity, url, intercept, "", null, true);
    }

    /**
     * description:跳转到内容模块，拦截器策略，拦截器生效，结果交给method处理
     *
     * @param activity
     */
    public static void jumpToModuleIntercept(Activity activity, String url, String intercept, String method) {
        jumpToModuleIntercept(activity, url, intercept, method, null, true);
    }

    /**
     * description:跳转到内容模块，拦截器策略
     *
     * @param activity
     * @param url
     */
    public static void jumpToModuleIntercept(Activity activity, String url, String intercept, String method, RouterParameter routerParameter, boolean isup) {
        jumpToModuleIntercept(activity, url, intercept, method, routerParameter, isup, null);
    }

    /**
     * description:跳转到内容模块，拦截器策略
     * 先跳转到拦截器页面，其返回结果满足mInterceptCondition（为空时要求RESULT_OK）后再跳转到url；
     * activity未实现IRouterView或拦截器不生效时直接跳转到url
     *
     * @param mContext
     * @param url
     */
    public static void jumpToModuleIntercept(final Activity mContext, final String url, String intercept, final String method, final RouterParameter routerParameter, boolean isup, final InterceptCondition mInterceptCondition) {
        RouterManager.init();//再进行一次初始化
        // Both conditions are needed. An activity that does not implement IRouterView skips the
        // intercept page even when isup is true, and goes straight to url.
        if (mContext instanceof IRouterView && isup) {
            IRouterView iRouterView = (IRouterView) mContext;
            // Each call creates a new instance of this same anonymous class. Where callbacks are
            // keyed by class name, as RouterActivityForResultManager does, a later call replaces a
            // still-pending earlier one.
            String injectResult = iRouterView.injectEventsResult(new RouterResultFuntion() {
                @Override
                public void onActivityForResult(Intent data, int resultCode) {
                    // Example with no condition: the intercept page returns RESULT_OK, so the
                    // target opens; it returns RESULT_CANCELED, so nothing happens. With a
                    // condition, its answer alone decides and resultCode is not checked here.
                    if (mInterceptCondition != null){
                        if (mInterceptCondition.isIntercept(data, resultCode)) {
                            // The final jump is also for a result, so the target's own result goes
                            // to method.
                            RouterManager.get().jumpToModuleByUrlForResult(mContext, url, routerParameter, method);
                        }
                    }else {
                        if (resultCode == Activity.RESULT_OK) {
                            RouterManager.get().jumpToModuleByUrlForResult(mContext, url, routerParameter, method);
                        }
                    }
                }
            });

            // Registration happens before launch, so the identifier exists when the intercept
            // page's result comes back. That page gets empty parameters.
            RouterManager.get().jumpToModuleByUrlForResult(mContext, intercept, new RouterParameter(), injectResult);
        } else {
            RouterManager.get().jumpToModuleByUrlForResult(mContext, url, routerParameter, method);
        }
    }

}
