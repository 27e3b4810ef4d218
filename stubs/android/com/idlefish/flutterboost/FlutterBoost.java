/*
 * Stand-in for FlutterBoost (neither it nor the Flutter engine can run here). It starts a plain
 * engine stand-in when its settings say (at once, or when the first Activity is created) and tells
 * the lifecycle listener, so that the app's channel code runs; no Dart code runs.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;

        private final Application application;
        private final INativeRouter router;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        /**
         * The debug flag is ignored in this stub, unlike FlutterBoost, which keeps it in its
         * settings.
         */
        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        /**
         * The render mode is ignored in this stub, while FlutterBoost passes it on to the Flutter
         * views of its containers.
         */
        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, whenEngineStart, lifecycleListener);
        }
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Platform platform) {
        this.platform = platform;
        if (platform.whenEngineStart == ConfigBuilder.IMMEDIATELY) {
            startEngine();
            return;
        }
        platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                platform.application.unregisterActivityLifecycleCallbacks(this);
                startEngine();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startEngine() {
        if (engine != null) {
            return;
        }
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) {
            listener.beforeCreateEngine();
        }
        engine = new FlutterEngine();
        if (listener != null) {
            listener.onEngineCreated();
            listener.onPluginsRegistered();
        }
    }

    public FlutterEngine engineProvider() {
        return engine;
    }
}
