/*
 * Hands a downloaded package file to the system installer through a content uri and reports the
 * outcome as a code.
 */
package com.renrevex.base_module.widget.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_module.provider.FileProvider7;

import java.io.File;

/**
 * 用系统安装器打开下载好的安装包
 */
public class CallOtherOpeanFile {

    /**
     * @return 0 已交给安装器；1 文件不存在；2 打开失败
     */
    public int openFileV2(Context context, File file) {
        if (file == null || !file.exists()) {
            return 1;
        }
        try {
            Uri uri = FileProvider7.getUriForFile(context, FileProvider7.PROVIDER_INSTALL, file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            LogUtil.e(e);
            return 2;
        }
    }
}
