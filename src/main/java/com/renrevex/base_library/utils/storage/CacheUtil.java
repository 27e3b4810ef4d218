package com.renrevex.base_library.utils.storage;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录清理
 */
public class CacheUtil {

    /**
     * Empties the app's internal cache folder (the HTTP cache among others).
     */
    public static void delDir(Context context) {
        deleteContents(context.getCacheDir());
    }

    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
