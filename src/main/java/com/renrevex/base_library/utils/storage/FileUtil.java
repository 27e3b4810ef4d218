package com.renrevex.base_library.utils.storage;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录
 */
public class FileUtil {

    /**
     * The folder name under the app's external files folder (when external is true and there is one),
     * else under its internal files folder; it is created when missing.
     */
    public static File getDirectory(Context context, boolean external, String name) {
        File root = external ? context.getExternalFilesDir(null) : null;
        File directory = new File(root != null ? root : context.getFilesDir(), name);
        directory.mkdirs();
        return directory;
    }

    /**
     * Empties the internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        CacheUtil.deleteContents(context.getCacheDir());
        CacheUtil.deleteContents(context.getExternalCacheDir());
    }
}
