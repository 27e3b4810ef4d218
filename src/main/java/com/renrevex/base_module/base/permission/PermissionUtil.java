/*
 * Wraps common runtime permission requests for an MMHPermissionActivity. Each public request
 * method picks one permission plus a rationale text and a denied text and passes them to request.
 * request adapts this file's two-method callback to the activity's four-method callback.
 * hasStoragePermission only checks the current grant through the application context and never
 * asks the user.
 */
package com.renrevex.base_module.base.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.renrevex.base_library.global.AppGlobal;

/**
 * 常用权限的申请，交给MMHPermissionActivity.requestPermission处理
 */
public class PermissionUtil {

    public static void requestCameraPermission(MMHPermissionActivity activity, PermissionCallback callback) {
        // The four request methods differ only in the permission and the two user-facing texts.
        request(activity, Manifest.permission.CAMERA, "需要相机权限才能扫码和拍照", "相机权限已被拒绝，请到设置中开启", callback);
    }

    public static void requestStoragePermission(MMHPermissionActivity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "需要存储权限才能读取和保存图片、文件", "存储权限已被拒绝，请到设置中开启", callback);
    }

    public static void requestLocationPermission(MMHPermissionActivity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION, "需要定位权限才能获取您所在的地址", "定位权限已被拒绝，请到设置中开启", callback);
    }

    public static void requestPhonePermission(MMHPermissionActivity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.READ_PHONE_STATE, "需要电话权限来识别设备", "电话权限已被拒绝，请到设置中开启", callback);
    }

    /**
     * 是否已有存储权限
     */
    public static boolean hasStoragePermission() {
        // Uses the global application context, so it can be called without an activity; the result
        // covers only this one permission.
        return ContextCompat.checkSelfPermission(AppGlobal.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * callback为null时也会申请，只是没有回调
     */
    private static void request(MMHPermissionActivity activity, String permission, final String desc, final String deniedMsg, final PermissionCallback callback) {
        // With no activity nothing is requested and neither callback method ever runs.
        if (activity == null) {
            return;
        }
        // The activity reads desc and deniedMsg through the adapter's getters, and its granted or
        // denied outcome is forwarded unchanged to callback.
        activity.requestPermission(permission, new MMHPermissionActivity.PermissionCallback() {
            @Override
            public void permissionGranted() {
                if (callback != null) callback.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                if (callback != null) callback.permissionDenied();
            }

            @Override
            public String getPermissionDesc() {
                return desc;
            }

            @Override
            public String getPermissionDeniedMsg() {
                return deniedMsg;
            }
        });
    }

    /**
     * 权限申请回调
     */
    public interface PermissionCallback {
        void permissionGranted();

        void permissionDenied();
    }
}
