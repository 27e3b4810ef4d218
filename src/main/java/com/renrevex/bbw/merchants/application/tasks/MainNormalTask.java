/*
 * Startup task that wires the app's shared services. These are config and crash handling, the
 * RequestManager HTTP stack that FlutterMethodChannel also uses, the JS bridge and foreground
 * tracking. It also fills the fragment and module registries, registers the image hosts and adds a
 * network-state callback. run calls these steps in a fixed sequence. dependsOn makes the
 * dispatcher run this task after BasicNormalTask, so Bugly is initialised before the foreground
 * listener starts and stops crash reporting.
 */
package com.renrevex.bbw.merchants.application.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.dynamic.fragment.DynamicFragmentContainerManager;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.init.task.MainTask;
import com.renrevex.base_library.init.task.Task;
import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_library.utils.AppLifecycleMonitor;
import com.renrevex.base_library.utils.WatchDogKiller;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_module.inject.IEmChatInitManagerApi;
import com.renrevex.base_module.inject.IJPushOperationApi;
import com.renrevex.base_module.inject.IJsBridgeApi;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.request.interceptor.HeaderInterceptor;
import com.renrevex.base_module.request.observer.MMHObserver;
import com.renrevex.base_module.utils.BuglyUtil;
import com.renrevex.base_module.utils.ForceCloseHandler;
import com.renrevex.bbw.merchants.config.MMHConfig;
import com.renrevex.bbw.merchants.js.JsInterfaceImpl;
import com.renrevex.cart_module.view.CartFragment;
import com.renrevex.category_module.CateFragment;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.home_module.view.HomeFragment;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.income_module.main.IncomeFragment;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.callback.IInterceptorCallback;
import com.renrevex.net_library.library.callback.IObserverCallback;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.interceptor.FormToJsonInterceptor;
import com.renrevex.net_library.library.interceptor.HttpCacheInterceptor;
import com.renrevex.net_library.library.observer.IBaseObserver;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.person_module.person.PersonFragment;
import com.renrevex.push_module.JPushOperation;
import com.renrevex.uikit_library.widget.nonet.NonetTipManager;
import com.renrevex.webview_module.js.JsBridge;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class MainNormalTask extends MainTask {

    @Override
    public void run() {
        // MMHConfig.setting runs before initNet, whose network interceptor list asks MMHConfig for
        // the Stetho interceptor.
        MMHConfig.setting();
        ForceCloseHandler.getInstance().init();
        WatchDogKiller.stopWatchDog();
        initNet();
        initWebview();
        initLifecycleListener();
        registerDynamicViewContainer();
        registerDynamicFragmentContainer();
        registerModuleApis();
        registerImageDomainHost();
        registerConnectListener();
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        // Returns a new one-item list naming BasicNormalTask, whose Bugly setup the foreground
        // listener relies on.
        List<Class<? extends Task>> tasks = new ArrayList<>();
        tasks.add(BasicNormalTask.class);
        return tasks;
    }

    //动态View的注册入口,目前没有需要注册的View
    private void registerDynamicViewContainer() {

    }

    /**
     * Hands RequestManager the base API, an observer factory that wraps each request's ReqTag and
     * callback in an MMHObserver, and callbacks for the application and network interceptor lists.
     */
    private void initNet() {
        RequestManager.get().init(AppGlobal.application,
                API.getApi(),
                new IObserverCallback() {
                    @Override
                    public <T> IBaseObserver<T> getObserver(ReqTag reqTag, IResponseCallback<T> resultListener) {
                        return new MMHObserver<>(reqTag, resultListener);
                    }
                }, new IInterceptorCallback() {
                    @Override
                    public List<Interceptor> getInterceptorList() {
                        // OkHttp runs application interceptors in list order, so the header
                        // interceptor sees each request before FormToJsonInterceptor converts it.
                        List<Interceptor> interceptorList = new ArrayList<>();
                        HeaderInterceptor headerInterceptor = new HeaderInterceptor(mContext);
                        interceptorList.add(headerInterceptor);
                        FormToJsonInterceptor formToJsonInterceptor = new FormToJsonInterceptor();
                        interceptorList.add(formToJsonInterceptor);
                        return interceptorList;
                    }

                    @Override
                    public List<Interceptor> getNetworkInterceptorList() {
                        List<Interceptor> interceptors = new ArrayList<>();
                        // The Stetho interceptor is added only when MMHConfig returns one; a null
                        // result leaves just the cache interceptor.
                        Interceptor stethoInterceptor = MMHConfig.getStethoInterceptor();
                        if (stethoInterceptor != null) {
                            interceptors.add(stethoInterceptor);
                        }
                        HttpCacheInterceptor httpCacheInterceptor = new HttpCacheInterceptor();
                        interceptors.add(httpCacheInterceptor);
                        return interceptors;
                    }
                });
    }

    private void initWebview() {
        JsBridge.get().register(JsInterfaceImpl.class);
    }

    private void initLifecycleListener() {
        // Each foreground change is written to AppGlobal.appForeground and toggles Bugly crash
        // reporting, on in the foreground and off in the background. The monitor receives events
        // only after it is registered for activity lifecycle callbacks below.
        AppLifecycleMonitor appLifecycleMonitor = new AppLifecycleMonitor();
        appLifecycleMonitor.setForegroundListener(new AppLifecycleMonitor.ForegroundListener() {
            @Override
            public void getForegroundStatus(boolean foreground) {
                AppGlobal.appForeground = foreground;

                if (foreground) {
                    BuglyUtil.startCrashReport();
                } else {
                    BuglyUtil.closeCrashReport();
                }
            }
        });
        AppGlobal.application.registerActivityLifecycleCallbacks(appLifecycleMonitor);
    }

    /**
     * Registers five fragment classes under string keys; code that looks a fragment up must use
     * the same key, for example HOME_PAGE for HomeFragment.
     */
    private void registerDynamicFragmentContainer() {
        DynamicFragmentContainerManager.getInstance().registerFragment(HomeFragment.class, "HOME_PAGE");
        DynamicFragmentContainerManager.getInstance().registerFragment(CateFragment.class, "CATE_PAGE");
        DynamicFragmentContainerManager.getInstance().registerFragment(CartFragment.class, "CART_PAGE");
        DynamicFragmentContainerManager.getInstance().registerFragment(IncomeFragment.class, "INCOME_PAGE");
        DynamicFragmentContainerManager.getInstance().registerFragment(PersonFragment.class, "PERSON_PAGE");
    }

    /**
     * Two APIs are registered as live instances, while IJPushOperationApi is registered with the
     * JPushOperation class.
     */
    private void registerModuleApis() {
        ModuleService.register(IEmChatInitManagerApi.class, EmChatInitManager.getInstance());
        ModuleService.register(IJPushOperationApi.class, JPushOperation.class);
        ModuleService.register(IJsBridgeApi.class, JsBridge.get());
    }

    /**
     * Passes eleven image host names to ImageCacheManager in one list.
     */
    private void registerImageDomainHost() {
        List<String> hostList = new ArrayList<>();
        hostList.add("b2b-img.shop-a.example");
        hostList.add("img.shop-a.example");
        hostList.add("cmi.shop-a.example");
        hostList.add("bgo.shop-a.example");
        hostList.add("s.m.shop-a.example");
        hostList.add("img.shop-b.example");
        hostList.add("cmi.shop-b.example");
        hostList.add("bgo.shop-b.example");
        hostList.add("topic.shop-b.example");
        hostList.add("img-cms.shop-b.example");
        hostList.add("type.shop-b.example");
        ImageCacheManager.register(hostList);
    }

    private void registerConnectListener() {
        // The outer catch keeps any registration failure from ending the task.
        try {
            // Runs only on API 21 and above, where requestNetwork and NetworkCallback exist, and
            // skips API 23 entirely, so there the no-network tip is never toggled by this
            // listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                    ConnectivityManager connMgr = (ConnectivityManager) AppGlobal.application.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connMgr == null) {
                        return;
                    }
                    // Uses a default NetworkRequest: onAvailable removes the no-network tip from
                    // the current activity and onLost shows it, and each failure is logged instead
                    // of thrown.
                    connMgr.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            try {
                                NonetTipManager.removeNonetTip(ActivitiesManager.getInstance().currentActivity());
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            try {
                                NonetTipManager.showNonetTip(ActivitiesManager.getInstance().currentActivity());
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
