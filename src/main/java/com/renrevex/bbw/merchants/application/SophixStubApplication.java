/*
 * Sophix entry application. In attachBaseContext, before any onCreate, it configures and
 * initialises SophixManager with the app version, but only in the process that AppUtil reports as
 * main. The annotated nested stub names MMHApplication as the real application class for Sophix to
 * run.
 */
package com.renrevex.bbw.merchants.application;

import android.content.Context;

import com.renrevex.base_library.utils.AppUtil;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Non-main processes skip Sophix initialisation entirely.
        if (AppUtil.isMainProcessInSophix(this)) {
            initSophix();
        }
    }

    private void initSophix() {
        String appVersion = AppUtil.getAppVersion(this);
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setUsingEnhance()
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                    }
                }).initialize();
    }

    @SophixEntry(MMHApplication.class)
    static class RealApplicationStub {

    }
}
