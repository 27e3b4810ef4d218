/*
 * Main application class. onCreate first publishes the application and its context in AppGlobal,
 * then builds a TaskDispatcher with six startup tasks and starts it, so the tasks that read those
 * globals find them set. The memory callbacks forward to ImageCacheManager only in the main
 * process.
 */
package com.renrevex.bbw.merchants.application;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.init.TaskDispatcher;
import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.bbw.merchants.application.tasks.BasicNormalTask;
import com.renrevex.bbw.merchants.application.tasks.EmChatInitTask;
import com.renrevex.bbw.merchants.application.tasks.FlutterBoostTask;
import com.renrevex.bbw.merchants.application.tasks.JpushInitTask;
import com.renrevex.bbw.merchants.application.tasks.MainNormalTask;
import com.renrevex.bbw.merchants.application.tasks.SophixInitTask;
import com.renrevex.image_library.main.ImageCacheManager;

public class MMHApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobal.application = this;
        AppGlobal.appContext = getApplicationContext();
        String processName = AppUtil.getProcessName();
        boolean isMainProcess = AppUtil.isMainProcess(this, processName);
        // From Android P, processes must not share one WebView data directory, so each non-main
        // process gets a suffix named after itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            if (!isMainProcess) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //创建初始化任务组并执行
        TaskDispatcher.init(this);
        // Tasks are added in this order, but MainNormalTask also declares a dependency on
        // BasicNormalTask through dependsOn, which gives the dispatcher a second ordering rule.
        TaskDispatcher dispatcher =
                TaskDispatcher
                        .createInstance()
                        .addTask(new JpushInitTask())
                        .addTask(new BasicNormalTask())
                        .addTask(new EmChatInitTask())
                        .addTask(new MainNormalTask())
                        .addTask(new SophixInitTask())
                        .addTask(new FlutterBoostTask());
        dispatcher.start();
        // await is called right after start, so onCreate does not return until the dispatcher
        // releases it.
        dispatcher.await();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (AppUtil.isMainProcess(this)) {
            ImageCacheManager.onTrimMemory(this, level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (AppUtil.isMainProcess(this)) {
            ImageCacheManager.onLowMemory(this);
        }
    }
}
