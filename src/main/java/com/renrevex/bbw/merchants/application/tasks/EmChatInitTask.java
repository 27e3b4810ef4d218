/*
 * Clears the stored welcome-shown flag on every start, so the welcome message can show again; a
 * failure is printed and ignored so the other tasks still run.
 */
package com.renrevex.bbw.merchants.application.tasks;

import com.renrevex.base_library.init.task.Task;
import com.renrevex.easemob_module.utils.WelcomeMessageHandler;

public class EmChatInitTask extends Task {

    @Override
    public void run() {
        try {
            WelcomeMessageHandler.getInstance().saveAlreadyShowWelcome(mContext, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
