/*
 * Stand-in for FlutterBoost's platform settings (FlutterBoost isn't served here).
 */
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

public class Platform {
    final Application application;
    final INativeRouter router;
    final int whenEngineStart;
    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, int whenEngineStart, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.whenEngineStart = whenEngineStart;
        this.lifecycleListener = lifecycleListener;
    }
}
