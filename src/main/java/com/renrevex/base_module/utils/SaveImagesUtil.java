/*
 * Saves a bitmap as a JPEG at quality 80 and registers it with the album. It returns the file's
 * absolute path, or "" when permission is missing, an input is null or saving fails. Without
 * storage permission it only starts a permission request and returns "" at once, so the caller
 * must call again once permission is granted. The public Pictures directory is tried first. If
 * creating the file there throws, the file goes to the app's own "RenreVexPic" directory instead.
 */
package com.renrevex.base_module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.storage.AlbumUtil;
import com.renrevex.base_library.utils.storage.FileUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片，先检查权限
 */
public class SaveImagesUtil {

    /**
     * 保存图片
     *
     * @param mmhBaseActivity
     */
    public static String saveImage(MMHBaseActivity mmhBaseActivity, Bitmap mBitmap) {
        // The request's outcome is not awaited; this call always returns "" in this branch.
        if (!PermissionUtil.hasStoragePermission()) {
            PermissionUtil.requestStoragePermission(mmhBaseActivity, null);
            return "";
        } else {
            return saveImageDetail(mmhBaseActivity, mBitmap);
        }

    }

    private static String saveImageDetail(Context context, Bitmap mBitmap) {
        String path = "";
        // An empty path is the failure signal shared by every early exit and caught exception
        // below.
        if (context == null || mBitmap == null || context.getApplicationContext() == null) {
            return path;
        }
        try {
            Context appContext = context.getApplicationContext();
            //首先保存图片
            File file = null;
            //尝试Pictures
            File appDir2 = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            if (!appDir2.exists()) {
                appDir2.mkdir();
            }
            file = new File(appDir2, System.currentTimeMillis() + ".jpg");

            String fileName = System.currentTimeMillis() + ".jpg";
            LogUtil.d("saveImage", fileName);
            try {
                // Any exception here, for example from missing access to Pictures, triggers the
                // fallback. If the fallback's createNewFile also throws, the outer catch logs it
                // and "" is returned.
                file.createNewFile();
            } catch (Exception e) {
                //Pictures没有文件权限，切换到自己的包名文件
                File file0 = FileUtil.getDirectory(appContext, true, "RenreVexPic");
                if (!file0.exists()) {
                    file0.mkdir();
                }
                file = new File(file0, fileName);
                file.createNewFile();
            }

            // The stream is closed in finally, so a failing compress or flush does not leave it
            // open.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //压缩
                if (mBitmap != null) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }
                fos.flush();
            } finally {
                fos.close();
            }

            // path is set only after the album insert returns, so a failure there still yields "".
            AlbumUtil.insertImageAndNotice(appContext, file.getAbsolutePath());
            path = file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(e);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return path;
    }
}
