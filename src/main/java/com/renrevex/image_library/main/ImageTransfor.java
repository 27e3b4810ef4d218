/*
 * Static entry points that build a Glide request from a URL or file path, a resource id or a
 * Bitmap, and start loading it when an ImageView is given. Each public overload fills in defaults
 * (-1 sizes, URL mode, IMAGE type) and ends in the private ten-argument loadBitmap. That method
 * picks a RequestManager from the kind of context passed. initOpsImage then chooses the source by
 * mode, applies the options from buildOptions and picks the target by type. A null context, an
 * unmatched context or an exception all yield null, so callers must handle a null result.
 */
package com.renrevex.image_library.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.image_library.main.OptionConfiger.ISimpleImageOpConfig;
import com.renrevex.image_library.main.OptionConfiger.SimpleOpConfigerFactory;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.renrevex.image_library.main.target.GifDrawableImageViewTarget;

public class ImageTransfor implements ISimpleImageOpConfig {


    /**
     * URL overloads without a size pass -1 for width and height, which ImageRequestOptions treats
     * as no size override.
     */
    public static RequestBuilder loadBitmap(Object context, String url, ImageView imageView, SimpleImageOpConfiger configer) {
        return loadBitmap(context, url, imageView, configer, -1, -1, ImageLoadMode.URL, ImageLoadType.IMAGE);
    }

    /**
     * mode is passed through rather than forced to URL. initOpsImage loads the url only when mode
     * is neither BITMAP nor IMAGE_RESOURCE_ID.
     */
    public static RequestBuilder loadBitmap(Object context, String url, ImageView imageView, SimpleImageOpConfiger configer, int mode) {
        return loadBitmap(context, url, imageView, configer, -1, -1, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadBitmap(Object context, String url, ImageView imageView, SimpleImageOpConfiger configer, int mode, int type) {
        return loadBitmap(context, url, imageView, configer, -1, -1, mode, type);
    }

    public static RequestBuilder loadBitmap(Object context, String url, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode) {
        // resId 0 and the null bitmap are ignored while mode is URL.
        return loadBitmap(context, 0, url, null, imageView, configer, width, height, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadBitmap(Object context, String url, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode, int type) {
        return loadBitmap(context, 0, url, null, imageView, configer, width, height, mode, type);
    }

    public static RequestBuilder loadResource(Object context, Integer resId, ImageView imageView, SimpleImageOpConfiger configer, int mode) {
        // These pass a null url and bitmap, so the caller's mode must be IMAGE_RESOURCE_ID for
        // resId to be what gets loaded.
        return loadBitmap(context, resId, null, null, imageView, configer, -1, -1, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadResource(Object context, Integer resId, ImageView imageView, SimpleImageOpConfiger configer, int mode, int type) {
        return loadBitmap(context, resId, null, null, imageView, configer, -1, -1, mode, type);
    }

    public static RequestBuilder loadResource(Object context, Integer resId, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode) {
        return loadBitmap(context, resId, null, null, imageView, configer, width, height, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadResource(Object context, Integer resId, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode, int type) {
        return loadBitmap(context, resId, null, null, imageView, configer, width, height, mode, type);
    }

    public static RequestBuilder loadBitmap(Object context, Bitmap bitmap, ImageView imageView, SimpleImageOpConfiger configer, int mode) {
        // Likewise, the bitmap is loaded only when mode is BITMAP.
        return loadBitmap(context, 0, null, bitmap, imageView, configer, -1, -1, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadBitmap(Object context, Bitmap bitmap, ImageView imageView, SimpleImageOpConfiger configer, int mode, int type) {
        return loadBitmap(context, 0, null, bitmap, imageView, configer, -1, -1, mode, type);
    }

    public static RequestBuilder loadBitmap(Object context, Bitmap bitmap, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode) {
        return loadBitmap(context, 0, null, bitmap, imageView, configer, width, height, mode, ImageLoadType.IMAGE);
    }

    public static RequestBuilder loadBitmap(Object context, Bitmap bitmap, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode, int type) {
        return loadBitmap(context, 0, null, bitmap, imageView, configer, width, height, mode, type);
    }

    /**
     * 支持 非Activity环境下的Glide加载
     *
     * @param context
     * @param resId
     * @param url
     * @param bitmap
     * @param imageView
     * @param configer
     */
    private static RequestBuilder loadBitmap(Object context, Integer resId, String url, Bitmap bitmap, ImageView imageView, SimpleImageOpConfiger configer, int width, int height, int mode, int type) {
        // Stays null unless a context branch below reaches initOpsImage and it returns normally.
        RequestBuilder manager = null;
        if (null == context) {
            return manager;
        }
        try {
            if (null == configer) {
                // Whether created here or passed in, the configer gets its width and height
                // overwritten below. A configer shared between calls therefore carries the sizes
                // of the last call.
                configer = SimpleOpConfigerFactory.get().create(4);
            }
            configer.width = width;
            configer.heigt = height;
            // FragmentActivity is tested before Activity so that Glide.with receives the
            // FragmentActivity overload.
            if (context instanceof FragmentActivity) {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((FragmentActivity) context).isDestroyed()) {
                        manager = initOpsImage(resId, url, bitmap, configer, Glide.with((FragmentActivity) context), imageView, mode, type);
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            manager = initOpsImage(resId, url, bitmap, configer, Glide.with((FragmentActivity) context), imageView, mode, type);
                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        manager = initOpsImage(resId, url, bitmap, configer, Glide.with((FragmentActivity) context), imageView, mode, type);
                    }
                }
            } else if (context instanceof Activity && !(((Activity) context).isFinishing())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isDestroyed()) {
                        manager = initOpsImage(resId, url, bitmap, configer, Glide.with((Activity) context), imageView, mode, type);
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            manager = initOpsImage(resId, url, bitmap, configer, Glide.with((Activity) context), imageView, mode, type);
                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        manager = initOpsImage(resId, url, bitmap, configer, Glide.with((Activity) context), imageView, mode, type);
                    }
                }
            } else if (context instanceof Fragment && ((Fragment) context).getActivity() != null) {
                manager = initOpsImage(resId, url, bitmap, configer, Glide.with((Fragment) context), imageView, mode, type);
            } else if (context instanceof Context) {
                manager = initOpsImage(resId, url, bitmap, configer, Glide.with((Context) context), imageView, mode, type);
            }
        } catch (Exception e) {
            // Any exception while building is only logged; manager is left null.
            LogUtil.e(e);
        }
        return manager;
    }

    /**
     * 初始化图片
     *
     * @param resId
     * @param url
     * @param bitmap
     * @param configer
     * @param manager
     * @param imageView
     */
    private static RequestBuilder initOpsImage(Integer resId, String url, Bitmap bitmap, SimpleImageOpConfiger configer, RequestManager manager, ImageView imageView, int mode, int type) {
        RequestBuilder<Drawable> glideRequest;
        // Mode values other than BITMAP and IMAGE_RESOURCE_ID fall through to the URL branch.
        if (mode == ImageLoadMode.BITMAP) {
            glideRequest = manager.load(bitmap);
        } else if (mode == ImageLoadMode.IMAGE_RESOURCE_ID) {
            glideRequest = manager.load(resId);
        } else {
            glideRequest = manager.load(url);
        }
        //加载缩略图
        if (configer.thumbnail >= 0 && configer.thumbnail <= 1) {
            glideRequest.thumbnail(configer.thumbnail);
        }
        // A type other than GIF or IMAGE gets no options and no target, and the builder is
        // returned without being started.
        if (type == ImageLoadType.GIF) {
            // Passing true lets ImageRequestOptions choose DiskCacheStrategy.ALL when disk caching
            // is on.
            glideRequest.apply(buildOptions(configer, imageView, true));
            manager.asGif();
            if (imageView != null) {
                // GIF loads go into GifDrawableImageViewTarget rather than straight into the
                // ImageView.
                glideRequest.into(new GifDrawableImageViewTarget(imageView));
            }
        } else if (type == ImageLoadType.IMAGE) {
            glideRequest.apply(buildOptions(configer, imageView, false));
            manager.asBitmap();
            // The cross-fade transition is added only for still images.
            glideRequest.transition(new DrawableTransitionOptions().crossFade());
            if (imageView != null) {
                glideRequest.into(imageView);
            }
        }
        // When imageView was null, nothing has been started, and the caller must call into on the
        // returned builder.
        return glideRequest;
    }

    /**
     * Creates a fresh ImageRequestOptions on each call; its constructor applies all configer
     * settings right away.
     */
    public static RequestOptions buildOptions(SimpleImageOpConfiger configer, ImageView imageView, boolean isGif) {
        return new ImageRequestOptions(configer, imageView, isGif);
    }

    /**
     * Values for the type argument. IMAGE loads into the ImageView with a cross-fade; GIF loads
     * through GifDrawableImageViewTarget.
     */
    public interface ImageLoadType {
        int IMAGE = 0;
        int GIF = 1;
    }

    /**
     * Values for the mode argument. initOpsImage compares only against BITMAP and
     * IMAGE_RESOURCE_ID and treats any other value as URL.
     */
    public interface ImageLoadMode {
        int URL = 0;//网络图片或者本地图片(file 即 filePath)
        int IMAGE_RESOURCE_ID = 1;//drawable图片 或者 raw图片
        int BITMAP = 2;//bitmap图片
    }
}
