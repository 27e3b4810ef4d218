/*
 * Base activity that every screen extends. onCreate records the instance and the application
 * context, registers the activity in the global activity stack, then runs the initPresenter,
 * initView and initData hooks in that order, so the layout is built with a presenter already made.
 * onDestroy hands the activity to the leak, request and toast helpers before unregistering it.
 * Activity results go to a router result manager that is built on first use and shared with
 * injectEventsResult.
 */
package com.renrevex.base_module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrevex.base_library.utils.LeakUtil;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.permission.MMHPermissionActivity;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.activityforresult.manager.RouterActivityForResultManager;

/**
 * 定义一个activity的基类，其他所有类都继承与它
 */

public abstract class MMHBaseActivity extends MMHPermissionActivity {

    //当前activity
    public MMHBaseActivity activity;

    //appContext
    protected Context appContext;

    /**
     * onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are set before any hook runs, so initPresenter, initView and initData can all use
        // activity and appContext.
        activity = this;
        appContext = getApplicationContext();

        //添加到全局activity管理栈
        ActivitiesManager.getInstance().addActivity(this);

        //初始化presenter
        initPresenter();
        //初始化View
        initView();
        //初始化
        initData(savedInstanceState);
    }


    @Override
    protected void onDestroy() {

        // Each helper gets this activity while it is still registered in the stack and before
        // super.onDestroy; removal from the stack comes last.
        LeakUtil.fixHuaweiLeak(activity);

        RequestManager.get().destroy(activity);

        ToastUtil.onDestroy(activity);

        ActivitiesManager.getInstance().remove(this);
        super.onDestroy();
    }

    private RouterActivityForResultManager routerActivityForResultManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The manager is built on first use, either here or in injectEventsResult, and both paths
        // then share the one instance for this activity.
        if (routerActivityForResultManager == null) {
            routerActivityForResultManager = new RouterActivityForResultManager(this);
        }
        // Every result is passed on with its result code whatever its request code, since
        // requestCode is not used here.
        routerActivityForResultManager.injectEvents(data, resultCode);
    }

    /**
     * 路由维护的activity返回值
     *
     * @return
     */
    public String injectEventsResult(RouterResultFuntion routerResultFuntion) {
        // Creating the manager here lets this call work even before any onActivityResult has
        // arrived.
        if (routerActivityForResultManager == null) {
            routerActivityForResultManager = new RouterActivityForResultManager(this);
        }
        if (routerActivityForResultManager != null) {
            return routerActivityForResultManager.injectEventsResult(routerResultFuntion);
        }
        return "";
    }

    /**
     * 路由维护的activity返回值
     */
    public void setRouterResult(Intent intent) {
        // This registers the intent with the router manager for this activity but sets no result
        // code; the two-argument form also calls setResult.
        RouterActivityForResultManager.setCallBack(intent, this);
    }

    public void setRouterResult(Intent intent, int code) {
        // setResult delivers the intent returned by setCallBack, not the one passed in, with the
        // given code.
        Intent resultIntent = RouterActivityForResultManager.setCallBack(intent, this);
        setResult(code, resultIntent);
    }


    /**
     * 初始化presenter
     */
    protected void initPresenter() {

    }

    /**
     * 初始化presenter关联
     */
    protected void initPresenterAttach() {

    }

    /**
     * 初始化布局
     */
    protected abstract void initView();


    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);






}
