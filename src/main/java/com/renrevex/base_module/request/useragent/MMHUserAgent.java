/*
 * Builds a comma-separated user agent from the device model, screen size, Android release and app
 * version, shaped as "M,1080x1920,Android R,MMHMerchant V C", with M the model, R the release, V
 * the version text and C the version code.
 */
package com.renrevex.base_module.request.useragent;

import android.content.Context;
import android.os.Build;

import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * 获取请求的时候，放入http header中的一些必要的当前使用的app的信息比如设备、宽高、app的版本号
 */
public class MMHUserAgent {

    public static String getUserAgents(Context context) {
        return Build.MODEL + ","
                + MMHDisplayHelper.getScreenWidth() + "x" + MMHDisplayHelper.getScreenHeight() + ","
                + "Android" + " " + Build.VERSION.RELEASE + ","
                + "MMHMerchant" + " " + AppUtil.getAppVersionIncludeV(context) + " " + AppUtil.getAppVersionCode(context);
    }

}
