/*
 * Builds a shareable Uri for a file. On API 24 and later it is a content Uri from the named
 * FileProvider authority, otherwise a plain file Uri. The two authority constants select the
 * camera provider or the install provider.
 */
package com.renrevex.base_module.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static final String PROVIDER_CAMERA= "com.renrevex.base_module.cameraprovider";
    public static final String PROVIDER_INSTALL= "com.renrevex.base_module.installprovider";

    /**
     * API 24及以上使用FileProvider生成content uri，否则使用file uri
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Below API 24 the authority argument is ignored.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
