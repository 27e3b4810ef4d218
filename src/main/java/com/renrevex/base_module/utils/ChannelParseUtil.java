/*
 * Resolves the app's distribution channel from manifest meta-data. When the manifest value is
 * missing or a placeholder, it falls back to a channel saved on disk by saveChannel, and otherwise
 * to a fixed default. BuglyUtil.init passes the result to its crash-report strategy.
 */
package com.renrevex.base_module.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;

public class ChannelParseUtil {

    /**
     * 保存马甲包的渠道号
     * @param channel
     */
    public static void saveChannel(String channel){
        // Empty channels are not saved and storage errors are ignored, so a failed save leaves any
        // earlier value in place.
        try{
            if (!TextUtils.isEmpty(channel)){
                StorageManagerUtil.putToDiskDefault("appChannel", channel);
            }
        }catch (Exception e){

        }
    }

    /**
     * 获得渠道号
     * @return
     */
    private static String getChannel(){
        // Returns an empty string when nothing is stored or the read throws.
        String channel = "";
        try{
            channel = StorageManagerUtil.getDefault("appChannel","");
        }catch (Exception e){

        }
        return channel;
    }


    /**
     * 获取渠道信息
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        String key = "UMENG_CHANNEL";
        String resultData = "mamhao_ID";
        if (context == null) {
            return resultData;
        }
        try {
            // 获取application中指定的meta-data
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    String umengChannel = appInfo.metaData.getString(key);
                    // Null, empty and the two placeholder strings count as no real channel; e.g. a
                    // placeholder in the manifest plus a saved channel returns the saved one.
                    if (umengChannel == null || TextUtils.isEmpty(umengChannel) || umengChannel.equals("channel_value") || umengChannel.equals("mamhao_ID")) {
                        // 使用本地保存的渠道号
                        String channel = getChannel();
                        if (!TextUtils.isEmpty(channel)) {
                            umengChannel = channel;
                        }
                    }
                    if (!TextUtils.isEmpty(umengChannel)) {
                        resultData = umengChannel;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, is logged, and the fixed default
            // is returned.
            LogUtil.e(e);
        }
        return resultData;
    }

}
