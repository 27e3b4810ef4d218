/*
 * Lets the user crop one picture. initData decodes the file from the "path" extra at reduced size
 * into the clip view. The OK button cuts the framed part, shrinks it to at most MAX_OUT_SIDE wide,
 * encodes it as JPEG and returns the bytes. Cancel finishes without setting a result, and reselect
 * returns only its result code. saveFile is a static helper that writes a bitmap into the app
 * cache.
 */
package com.renrevex.base_module.clipimage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.clipimage.view.IClipImageView;
import com.renrevex.base_module.clipimage.widget.ImageContentView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片（route base_module/cliping，extra "path"为图片路径）。
 * 确定：结果码123，"bitmap"为裁剪后的JPEG字节；重新选择：结果码321
 */
public class ClipingActivity extends MMHBaseActivity {

    public static final int RESULT_CLIP = 123;
    public static final int RESULT_RESELECT = 321;
    //裁剪结果的最大边长，结果放在Intent里，不能太大
    private static final int MAX_OUT_SIDE = 480;
    //读入图片的最大边长
    private static final int MAX_IN_SIDE = 1440;

    private IClipImageView clipImageView;

    @Override
    protected void initView() {
        setContentView(R.layout.cliping_activity);
        // The clip view comes from the ImageContentView in this layout, and initData relies on
        // this field being set.
        clipImageView = ((ImageContentView) findViewById(R.id.cliping_content)).getiClipImageView();
        findViewById(R.id.cliping_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.cliping_reselect).setOnClickListener(v -> {
            setRouterResult(new Intent(), RESULT_RESELECT);
            finish();
        });
        findViewById(R.id.cliping_ok).setOnClickListener(v -> clip());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra or an unreadable file both give null here, which closes the page with a
        // toast.
        Bitmap bitmap = decode(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            ToastUtil.toast("图片读取失败");
            finish();
            return;
        }
        clipImageView.setImageBitmap(bitmap);
    }

    private void clip() {
        Bitmap clipped = clipImageView.clipImage();
        // A null cut leaves the page open and returns nothing.
        if (clipped == null) return;
        if (clipped.getWidth() > MAX_OUT_SIDE) {
            // Height scales by the same ratio in integer math; for example 960x720 becomes
            // 480x360.
            clipped = Bitmap.createScaledBitmap(clipped, MAX_OUT_SIDE, clipped.getHeight() * MAX_OUT_SIDE / clipped.getWidth(), true);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        clipped.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        setRouterResult(new Intent().putExtra("bitmap", bos.toByteArray()), RESULT_CLIP);
        finish();
    }

    /**
     * 按2的倍数缩小读入，最长边不超过MAX_IN_SIDE；读不出时返回null
     */
    private static Bitmap decode(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a 4000x3000 photo the sample size goes 1, 2, 4 and stops at 1000 px, so the bitmap
        // comes out about 1000x750. If the bounds pass fails, the sizes are -1, the loop does not
        // run and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IN_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片以JPEG存到应用缓存目录下的name文件，同名文件被覆盖
     */
    public static File saveFile(String name, Bitmap bitmap, Context context) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        return file;
    }
}
