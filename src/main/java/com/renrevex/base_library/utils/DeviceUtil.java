/*
 * Static device helpers: an emulator test built on Build fields, a root test that looks for an su
 * file in common folders, a device id from ANDROID_ID with a random fallback, a maker check, and
 * opening the dialer.
 */
package com.renrevex.base_library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 模拟器或已root（刷机）的设备返回true
     */
    public static boolean filterEmulatorAndBrushDevice() {
        return isEmulator() || isRooted();
    }

    private static boolean isEmulator() {
        // A single match on the fingerprint, model, manufacturer, brand plus device, or product
        // name is enough to count as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    private static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            // Only the file's existence is checked; nothing is run.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ANDROID_ID, or a random UUID where the system has none; callers keep the first value they get.
     */
    public static String getDeviceIdentifier(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fallback is new on every call, so a device without ANDROID_ID gets a different value
        // each time.
        return TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void readyCall(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
