/*
 * Configures and initialises FlutterBoost. The engine starts when any activity is created, and its
 * onEngineCreated callback registers FlutterMethodChannel, so the network channel exists from the
 * moment the engine does.
 */
package com.renrevex.bbw.merchants.application.tasks;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.renrevex.base_library.init.task.Task;
import com.renrevex.bbw.merchants.FlutterMethodChannel;

import io.flutter.embedding.android.FlutterView;

import java.util.Map;

public class FlutterBoostTask extends Task {
    @Override
    public void run() {

        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                Utils.assembleUrl(url, urlParams);
            }
        };

        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {

            }

            // Registration waits for this callback because registeChannel needs the engine's Dart
            // executor.
            @Override
            public void onEngineCreated() {
                FlutterMethodChannel.registeChannel();
            }

            @Override
            public void onPluginsRegistered() {

            }

            @Override
            public void onEngineDestroy() {

            }
        };
        // mContext must be the Application for this cast; the engine renders through a texture and
        // starts on the first activity creation rather than during this task.
        Platform platform = new FlutterBoost.ConfigBuilder((Application) mContext, router)
                .isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }
}
