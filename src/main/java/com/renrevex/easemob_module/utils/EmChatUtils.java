package com.renrevex.easemob_module.utils;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.easemob_module.R;

/**
 * 环信客户端入口
 */
public class EmChatUtils {

    /**
     * 环信sdk加载失败（如so库无法加载）时为null
     */
    public static EMClient getEMClient() {
        try {
            return EMClient.getInstance();
        } catch (Throwable e) {
            LogUtil.e("emchat logs 环信加载失败 " + e);
            return null;
        }
    }

    /**
     * sdk已加载并已初始化
     */
    public static boolean hasEMClientContext() {
        EMClient client = getEMClient();
        return client != null && client.getContext() != null;
    }

    /**
     * 客服电话
     */
    public static String getCustomerTel(Context context) {
        return context.getString(R.string.chat_customer_tel);
    }
}
