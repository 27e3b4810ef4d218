/*
 * Asks Sophix for a newer patch and loads it; in the main process, SophixStubApplication has
 * already initialised the manager in attachBaseContext, and failures are posted to Bugly.
 */
package com.renrevex.bbw.merchants.application.tasks;

import com.renrevex.base_library.init.task.MainTask;
import com.renrevex.base_module.utils.BuglyUtil;
import com.taobao.sophix.SophixManager;

public class SophixInitTask extends MainTask {
    @Override
    public void run() {
        try {
            SophixManager.getInstance().queryAndLoadNewPatch();
        } catch (Throwable e) {
            BuglyUtil.postCatchedException(new Throwable("initSophix => ", e));
        }
    }
}
