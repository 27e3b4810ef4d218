package com.renrevex.base_library.utils.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * 相册
 */
public class AlbumUtil {

    /**
     * Adds the saved picture to the media store and tells the gallery, so it shows in the album.
     */
    public static void insertImageAndNotice(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Android 10+ refuses a path (_data) from the app: there the scan below adds the picture
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
