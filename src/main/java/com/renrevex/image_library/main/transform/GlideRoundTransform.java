package com.renrevex.image_library.main.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角图片: 按 cornerType 把四个角或上方两个角画成半径 radius (px) 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;
    private final CornerType cornerType;

    public GlideRoundTransform(int radius) {
        this(radius, CornerType.ALL);
    }

    public GlideRoundTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // 下半部分画成直角
            canvas.drawRect(0, height / 2f, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.hashCode() * 31 + radius * 2 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("GlideRoundTransform" + radius + cornerType).getBytes());
    }

    public enum CornerType {
        ALL,
        /** 只圆上方两个角 */
        TOP
    }
}
