/*
 * Keeps one process-wide instance holding a Context and an optional callback that receives
 * throwables for reporting. CrashSafeAspect reads it through getInstacne and calls postBugly.
 * initInstacneContext must run first; until then getInstacne and getContext return null.
 */
package com.renrevex.aopkit_library.utils;

import android.content.Context;

public class AopApplicationContext {

    private Context context;

    private static volatile AopApplicationContext instacne;

    private IPostCatchToBugly iPostCatchToBugly;
    
    public AopApplicationContext(Context context) {
        this.context = context;
    }

    public static AopApplicationContext initInstacneContext(Context context) {
        // Double-checked locking on the volatile field creates the instance once. Later calls
        // return that first instance and ignore their context argument.
        if (instacne == null) {
            synchronized (AopApplicationContext.class) {
                if (instacne == null) {
                    instacne = new AopApplicationContext(context);
                }
            }
        }
        return instacne;
    }

    public static AopApplicationContext getInstacne() {
        return instacne;
    }

    /**
     * Until a callback is set, postBugly does nothing.
     */
    public void setiPostCatchToBugly(IPostCatchToBugly iPostCatchToBugly) {
        this.iPostCatchToBugly = iPostCatchToBugly;
    }

    public void postBugly(Throwable throwable) {
        if (iPostCatchToBugly != null) {
            iPostCatchToBugly.postBugly(throwable);
        }
    }

    public static Context getContext() {
        if (instacne == null) {
            return null;
        }
        return instacne.context;
    }

    public interface IPostCatchToBugly {

        void postBugly(Throwable throwable);
    }


}
