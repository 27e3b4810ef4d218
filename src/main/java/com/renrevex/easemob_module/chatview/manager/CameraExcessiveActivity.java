/*
 * Opens the system camera as soon as the view is set up, asking it to write a timestamped JPEG to
 * a Uri built by get24MediaFileUri. When the camera returns, it hands that image's path back
 * through setRouterResult and closes. get24MediaFileUri also stores the target file in mediaFile,
 * which onActivityResult reads later, so the Uri must be built before the camera is launched. If
 * no Uri can be built, or the user cancels, the activity closes without setting a result.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.provider.FileProvider7;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraExcessiveActivity extends MMHBaseActivity {
    private static final int CODE_TAKE_PHOTO = 1;
    /**
     * get24MediaFileUri handles only this type; any other type gives null.
     */
    private static final int TYPE_TAKE_PHOTO = 123;
    private Uri photoUri;
    private File mediaFile;
    private final int REQUEST_CAMERA = 124;

    @Override
    protected void initView() {
        // An empty layout is enough because the camera app covers this activity until it returns.
        setContentView(new LinearLayout(this));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = get24MediaFileUri(TYPE_TAKE_PHOTO);
        // A null Uri means no storage folder was available, so there is nowhere for the camera to
        // write and nothing to return.
        if (photoUri == null) {
            finish();
            return;
        }
        // With EXTRA_OUTPUT the camera saves the full image at photoUri instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {

                    // Camera apps may return a null Intent when EXTRA_OUTPUT was given, so a fresh
                    // Intent is made to carry the extras.
                    if (data == null) {
                        data = new Intent();
                    }
                    if (photoUri != null) {
                        String path = photoUri.getPath();
                        // Removes every "/camera_root" substring from the Uri path, e.g.
                        // "/camera_root/Pictures/a.jpg" becomes "/Pictures/a.jpg"; callers read
                        // this value as "imageUrl".
                        path = path.replace("/camera_root", "");
                        data.putExtra("imageUrl", path);
                        // mediaFile is the File that get24MediaFileUri set, so its name and
                        // absolute path are returned alongside the Uri path.
                        if (mediaFile != null) {
                            String name = mediaFile.getName();
                            data.putExtra("imageUrlName", name);

                            String path1 = mediaFile.getPath();
                            data.putExtra("imageUrlPath", path1);
                        }
                    }
                    setRouterResult(data, resultCode);
                    finish();
                } else {
                    // On a cancelled or failed capture no result data is set before closing.
                    finish();
                }
                break;
        }
    }

    /**
     * Picks the public Pictures/renrevexCamera folder, or the app's own Pictures folder if that
     * cannot be created, and names the file IMG_<timestamp>.jpg. It returns null only for an
     * unknown type or when both folders are unavailable.
     */
    public Uri get24MediaFileUri(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "renrevexCamera");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Without the public folder (no storage permission, or scoped storage) the app's
                // own folder is used, which needs no permission.
                mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (mediaStorageDir == null) return null;
            }
        }
        // The stamp has one-second resolution, so two captures in the same second get the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == TYPE_TAKE_PHOTO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider7.getUriForFile(appContext, "com.renrevex.base_module.cameraprovider", mediaFile);
            } else {
                return Uri.fromFile(mediaFile);
            }
        } else {
            return null;
        }
    }
}
