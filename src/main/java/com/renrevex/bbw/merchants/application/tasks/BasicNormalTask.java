package com.renrevex.bbw.merchants.application.tasks;

import android.app.Activity;
import android.app.Application;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.init.task.MainTask;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.BuglyUtil;

/**
 * Startup task that sets up toast, storage, Bugly crash reporting and the AOP crash hook, in that
 * order, so the hook's reports go to a Bugly instance set up just before it.
 */
public class BasicNormalTask extends MainTask {
    @Override
    public void run() {
        // Toasts attach to whatever ActivitiesManager reports as the last live activity at the
        // moment one is shown.
        ToastUtil.init(new ToastUtil.ToastListener() {
            @Override
            public Activity getLastAliveActivity() {
                return ActivitiesManager.getInstance().getLastAliveActivity();
            }
        });
        // mContext is cast to Application here and for Bugly, so the dispatcher must supply the
        // application context.
        StorageManagerUtil.init((Application) mContext);
        // A Bugly init failure is caught and posted with a prefix, so startup continues.
        try {
            BuglyUtil.init((Application) mContext);
        } catch (Throwable e) {
            BuglyUtil.postCatchedException(new Throwable("initBugly => ", e));
        }
        initAop();
    }

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    private void initAop() {
        AopApplicationContext.initInstacneContext(AppGlobal.appContext);
        AopApplicationContext.getInstacne().setiPostCatchToBugly(new AopApplicationContext.IPostCatchToBugly() {
            @Override
            public void postBugly(Throwable e) {
                BuglyUtil.postCatchedException(new Throwable("AOP CrashSafe => ", e));
            }
        });
    }

}
