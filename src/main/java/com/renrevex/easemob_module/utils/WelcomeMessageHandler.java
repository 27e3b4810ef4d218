package com.renrevex.easemob_module.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.manager.EmChatClient;

import com.hyphenate.chat.EMMessage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 客服欢迎语：每次启动应用后第一次进入客服时导入一条
 */
public class WelcomeMessageHandler {
    private static final String PREFS = "emchat_welcome";
    private static final WelcomeMessageHandler INSTANCE = new WelcomeMessageHandler();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static WelcomeMessageHandler getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAlreadyShowWelcome(Context context) {
        return prefs(context).getBoolean("alreadyShowWelcome", false);
    }

    public void saveAlreadyShowWelcome(Context context, boolean show) {
        prefs(context).edit().putBoolean("alreadyShowWelcome", show).apply();
    }

    /**
     * 本地保存的欢迎语
     */
    public static String getWelcomeMessageFromDb(Context context) {
        return prefs(context).getString("welcomeMessage", "");
    }

    /**
     * 获取欢迎语用的线程
     */
    public Executor initWelcomeData() {
        return executor;
    }

    /**
     * 取租户的欢迎语（客服后台无法连接，取本地配置）并保存到本地
     */
    public String getWelcomeMessage() {
        String welcome = AppGlobal.appContext.getString(R.string.chat_welcome_message);
        prefs(AppGlobal.appContext).edit().putString("welcomeMessage", welcome).apply();
        return welcome;
    }

    /**
     * 登录后刷新本地保存的欢迎语
     */
    public void changeDBWelcomeMessage() {
        getWelcomeMessage();
    }

    /**
     * 以客服的名义导入欢迎语
     */
    public EMMessage importWelcomeMessage(String welcome) {
        if (!EmChatUtils.hasEMClientContext()) {
            return null;
        }
        return EmChatMessageHelp.importTextMessage(1, welcome, EmChatClient.getEmChatUserName(), StorageManagerUtil.getDefault("serverId", ""));
    }
}
