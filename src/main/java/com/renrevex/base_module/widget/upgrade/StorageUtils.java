/*
 * Resolves a per-app cache directory at call time; the result is not cached.
 */
package com.renrevex.base_module.widget.upgrade;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用自己的缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
 */
public class StorageUtils {

    public static File getIndividualCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // A null external dir, possible even when storage is mounted, falls back to the internal
        // cache.
        return dir != null ? dir : context.getCacheDir();
    }
}
