/*
 * Initialises JPush push messaging with debug logging off; any Throwable is posted to Bugly with
 * an initJPush prefix instead of stopping startup.
 */
package com.renrevex.bbw.merchants.application.tasks;

import cn.jpush.android.api.JPushInterface;

import com.renrevex.base_library.init.task.Task;
import com.renrevex.base_module.utils.BuglyUtil;

public class JpushInitTask extends Task {
    @Override
    public void run() {
        try {
            //关闭调试日志
            JPushInterface.setDebugMode(false);
            //初始化 JPush,消息推送服务
            JPushInterface.init(mContext);
        } catch (Throwable e) {
            BuglyUtil.postCatchedException(new Throwable("initJPush => ", e));
        }
    }
}
