/*
 * Wraps the Bugly CrashReport library. init builds a reporting strategy, attaches a callback that
 * adds user and device details to each crash, starts reporting and then records the member id. The
 * other methods forward to CrashReport, mostly inside try/catch blocks that log failures instead
 * of throwing. The start flag written by setStartApp is kept on disk and read back by the callback
 * at crash time, so each report carries its latest value.
 */
package com.renrevex.base_module.utils;

import android.app.Application;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_library.utils.NetworkUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyUtil {

    /**
     * Disk key shared by setStartApp and isStartApp.
     */
    private static final String KEY_IS_BACKGROUND = "isBackGround";

    /**
     * 初始化Bugly
     */
    public static void init(final Application context) {
        if (DeviceUtil.filterEmulatorAndBrushDevice()) return; // 模拟器或刷机设备跳过不收集日志
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppVersion(AppUtil.getAppVersion(context));
        strategy.setAppChannel(ChannelParseUtil.getChannel(context));
        strategy.setAppPackageName(AppGlobal.appContext.getString(R.string.APPLICATION_ID));
        strategy.setUploadProcess(AppUtil.isMainProcess(context)); // 只在主进程时上传崩溃信息
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // LinkedHashMap keeps insertion order, so the entries are iterated in the order
                // they are put.
                LinkedHashMap<String, String> mCustomInfos = new LinkedHashMap<>();
                String memberId = UserManager.getMemberId();
                // A null or empty member id is recorded as "0", so crashes while logged out still
                // carry the key.
                if (TextUtils.isEmpty(memberId)) {
                    mCustomInfos.put("【memberId】", "0");
                } else {
                    mCustomInfos.put("【memberId】", memberId);
                }
                // The phone number and the stored start flag share one value: the number, then the
                // bracketed label, then true or false.
                mCustomInfos.put("【phoneNum】", UserManager.getPhoneNum() + "【App 是否被打开】" + isStartApp());
                mCustomInfos.put("【screenInfo】", "width: " + MMHDisplayHelper.getScreenWidth() + ", height: " + MMHDisplayHelper.getScreenHeight() + ", density: " + DensityUtil.getDensity(context));
                mCustomInfos.put("【networkType】", NetworkUtil.getConnectedTypeName());
                mCustomInfos.put("【areaInfo】", AddressStorageUtil.INSTANCE.getSelectAddressStr());
                mCustomInfos.put("【进程#线程】", AppUtil.getProcessName() + "#" + Thread.currentThread().getName());
                return mCustomInfos;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // Returns fixed bytes rather than data from the crash; the catch returns null
                    // if encoding fails.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(context,
                AppGlobal.appContext.getString(R.string.BUGLY_APP_ID),
                false,
                strategy);
        // Runs after initCrashReport so the user id goes to the reporter that has just started;
        // when no member id is stored, nothing is set.
        setMemberId();
    }

    /**
     * 设置用户ID
     */
    public static void setMemberId() {
        // An empty id is skipped, so any user id set earlier stays in place.
        String memberId = UserManager.getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            CrashReport.setUserId(memberId);
        }
    }

    public static void putUserData(String key, String value) {
        try {
            CrashReport.putUserData(AppGlobal.appContext, key, value);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 捕获自定义异常
     *
     * @param msg 自定义的异常
     */
    public static void postCatchedException(String msg) {
        // Wraps the message in a new Exception, so the reported stack trace begins inside this
        // method rather than at the caller's failure.
        postCatchedException(new Exception(msg));
    }

    /**
     * 捕获自定义异常
     *
     * @param throwable 自定义的异常
     */
    public static void postCatchedException(Throwable throwable) {
        // Logged locally first, so the error reaches the log even if reporting throws.
        LogUtil.e(throwable);
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 设置 App 是否被打开
     * @param startApp
     */
    public static void setStartApp(boolean startApp) {
        try {
            StorageManagerUtil.putToDiskDefault(KEY_IS_BACKGROUND, startApp);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Returns false when the flag was never written.
     */
    private static boolean isStartApp() {
        return StorageManagerUtil.getDefault(KEY_IS_BACKGROUND, false);
    }

    /**
     * 开启bugly崩溃上报
     */
    public static void startCrashReport() {
        try {
            CrashReport.startCrashReport();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 停bugly崩溃上报但仍然获取ANR和卡顿信息,以及注册的Hook（Application的onCreate和onStop等方法）会继续工作的。
     */
    public static void closeCrashReport() {
        try {
            CrashReport.closeCrashReport();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 如果要完全关闭bugly所有功能
     */
    public static void closeAll() {
        try {
            CrashReport.closeBugly();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * App崩溃测试
     */
    public static void testJavaCrash() {
        // Not wrapped in try/catch, so the test crash it triggers propagates to the crash handler.
        CrashReport.testJavaCrash();
    }
}
