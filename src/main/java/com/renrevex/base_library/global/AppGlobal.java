/*
 * Static fields sharing the application, its context and a foreground flag.
 */
package com.renrevex.base_library.global;

import android.app.Application;
import android.content.Context;

public class AppGlobal {
    public static Context appContext;
    public static boolean appForeground;//前后台
    public static Application application;
}
