/*
 * Static entry points over Glide that put images into an ImageView or a listener target, fetch
 * them synchronously, and control Glide's caches and request state. Each asynchronous method
 * returns silently when its source, address or view is null or empty. It then picks a path:
 * addresses that SimpleImageUrlOp reports as GIF go to showGifImage, other remote addresses are
 * rewritten by SimpleImageUrlOp.formatUrl, and local-storage paths are used unchanged.
 * ImageTransfor builds the request from a SimpleImageOpConfiger, which is either caller-built or
 * made from trailing int values by getSimpleImageOpConfiger. Listener-based loaders take the
 * RequestBuilder that ImageTransfor returns and start it into an MmhImageLoadMonitor or
 * MmhGifImageLoadMonitor target.
 */
package com.renrevex.image_library.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.image_library.main.OptionConfiger.ISimpleImageOpConfig;
import com.renrevex.image_library.main.OptionConfiger.SimpleOpConfigerFactory;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.renrevex.image_library.main.moitor.MmhGifImageLoadMonitor;
import com.renrevex.image_library.main.moitor.MmhImageLoadMonitor;

import java.util.List;

/**
 * 1.请求图片
 * 2.加载图片
 * 3.监控图片加载状态
 */
public class ImageCacheManager implements ISimpleImageOpConfig {

    /**
     * 支持图片地址域名 需要接口注册
     *
     * @param domainList 支持的图片地址地址
     */
    public static void register(List<String> domainList) {
        // The list is handed straight to SimpleImageUrlOp with no null or empty check here.
        SimpleImageUrlOp.setImageSupportDomainList(domainList);
    }

    /**
     * 获取圆角配置
     *
     * @param radius 图片圆角
     */
    public static SimpleImageOpConfiger getRadiusConfiger(int radius) {
        // Each call returns a new object with only radius set, so a caller may change it without
        // affecting other callers; other fields keep their default values.
        SimpleImageOpConfiger simpleImageOpConfiger = new SimpleImageOpConfiger();
        simpleImageOpConfiger.radius = radius;
        return simpleImageOpConfiger;
    }

    /**
     * 获取圆角配置（居中裁剪）
     *
     * @param radius 图片圆角
     */
    public static SimpleImageOpConfiger getRadiusConfigerByCenterCrop(int radius) {
        SimpleImageOpConfiger simpleImageOpConfiger = new SimpleImageOpConfiger();
        simpleImageOpConfiger.radius = radius;
        // Differs from getRadiusConfiger only by setting needCenterCrop.
        simpleImageOpConfiger.needCenterCrop = true;
        return simpleImageOpConfiger;
    }

    /**
     * 加载图片 用view的宽度和高度
     *
     * @param bmp       获取图片
     * @param imageView imageView
     */
    public static void showBitmapImage(Object source, Bitmap bmp, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        // Source, bitmap and view must all be non-null; if any is missing the call is dropped with
        // no callback and no log.
        if (source == null) {
            return;
        }
        if (bmp == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // The trailing 2 is passed as given; the resource loaders pass 1 and the address loaders
        // pass 0 in the same position.
        ImageTransfor.loadBitmap(source, bmp, imageView, simpleImageOpConfiger, 2);
    }

    /**
     * 加载图片 指定宽度和高度
     *
     * @param bmp       获取图片
     * @param imageView imageView
     */
    public static void showBitmapImage(Object source, Bitmap bmp, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (bmp == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // Width and height are not checked here, so zero or negative values reach ImageTransfor
        // unchanged.
        ImageTransfor.loadBitmap(source, bmp, imageView, simpleImageOpConfiger, width, height, 2);
    }

    /**
     * 加载图片 用view的宽度和高度
     *
     * @param drawableId drawableId
     * @param imageView  imageView
     */
    public static void showResourceImage(Object source, Integer drawableId, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        // Id 0 is rejected along with null because Android never assigns 0 as a valid resource id.
        if (drawableId == null || drawableId == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // The result of loadResource is ignored, so the caller learns nothing about success or
        // failure.
        ImageTransfor.loadResource(source, drawableId, imageView, simpleImageOpConfiger, 1);
    }

    /**
     * 加载图片 指定宽度和高度
     *
     * @param drawableId drawableId
     * @param imageView  imageView
     */
    public static void showResourceImage(Object source, Integer drawableId, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (drawableId == null || drawableId == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        ImageTransfor.loadResource(source, drawableId, imageView, simpleImageOpConfiger, width, height, 1);
    }

    /**
     * 加载图片 用view的宽度和高度
     *
     * @param drawableId drawableId
     * @param imageView  imageView
     */
    public static void showResourceGifImage(Object source, Integer drawableId, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (drawableId == null || drawableId == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // Differs from showResourceImage only by an extra trailing 1 to loadResource; the GIF
        // address loaders pass the same trailing 1.
        ImageTransfor.loadResource(source, drawableId, imageView, simpleImageOpConfiger, 1, 1);
    }

    /**
     * 加载图片 指定宽度和高度
     *
     * @param drawableId drawableId
     * @param imageView  imageView
     */
    public static void showResourceGifImage(Object source, Integer drawableId, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (drawableId == null || drawableId == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        ImageTransfor.loadResource(source, drawableId, imageView, simpleImageOpConfiger, width, height, 1, 1);
    }

    /**
     * 加载图片 用view的宽度和高度
     *
     * @param url       图片地址
     * @param imageView imageView
     */
    public static void showImage(Object source, String url, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so both stop the call.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // The GIF check runs on the raw url, and the GIF branch receives that raw url, so
        // formatUrl is applied only to non-GIF addresses.
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, imageView, simpleImageOpConfiger);
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url);
        // The returned RequestBuilder is discarded, so no load outcome is reported to the caller.
        ImageTransfor.loadBitmap(source, realUrl, imageView, simpleImageOpConfiger);
    }

    /**
     * Same flow as the config overload, but the config is built from params only on the non-GIF
     * path; on the GIF path showGifImage builds it from the same params.
     */
    public static void showImage(Object source, String url, ImageView imageView, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            // The params array is forwarded whole, so the GIF path picks the factory overload by
            // the same length rule.
            showGifImage(source, url, imageView, params);
            return;
        }
        String realUrl = SimpleImageUrlOp.formatUrl(url);
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        ImageTransfor.loadBitmap(source, realUrl, imageView, simpleImageOpConfiger);
    }

    /**
     * 加载图片 指定宽度和高度
     *
     * @param url       图片地址
     * @param imageView imageView
     */
    public static void showImage(Object source, String url, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, width, height, imageView, simpleImageOpConfiger);
            return;
        }
        // The sized formatUrl overload also receives width and height, and the same sizes go to
        // ImageTransfor, so the address and the target size both follow the caller's values.
        String realUrl = SimpleImageUrlOp.formatUrl(url, width, height);
        ImageTransfor.loadBitmap(source, realUrl, imageView, simpleImageOpConfiger, width, height, 0);
    }

    public static void showImage(Object source, String url, int width, int height, ImageView imageView, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, width, height, imageView, params);
            return;
        }
        String realUrl = SimpleImageUrlOp.formatUrl(url, width, height);
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        ImageTransfor.loadBitmap(source, realUrl, imageView, simpleImageOpConfiger, width, height, 0);
    }

    /**
     * For local paths: formatUrl is skipped, so url reaches ImageTransfor exactly as given; only
     * the GIF check is shared with showImage.
     */
    public static void showImageBySDcard(Object source, String url, ImageView imageView, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, imageView, params);
            return;
        }
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger);
    }

    /**
     * There is no GIF check here, so a GIF address goes through the bitmap path. The builder is
     * started into an MmhImageLoadMonitor that carries realUrl and the listener.
     */
    public static void loadImage(Object source, String url, ImageView imageView,
                                 SimpleImageLoadingListener simpleImageLoadingListener, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url);
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, imageView, simpleImageOpConfiger);
        // A null builder means no request was started and the listener is never called, so callers
        // cannot count on one callback for every call.
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, simpleImageLoadingListener));
    }

    /**
     * Local-path form of the loader above: the url is not formatted, and the same raw string is
     * given to the monitor.
     */
    public static void loadImageSd(Object source, String url, ImageView imageView,
                                   SimpleImageLoadingListener simpleImageLoadingListener, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }


        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(url, simpleImageLoadingListener));
    }

    /**
     * Sizes go only to ImageTransfor, since a local path is not rewritten by formatUrl.
     */
    public static void loadImageSdByWidAndHei(Object source, String url, int width, int height, ImageView imageView,
                                              SimpleImageLoadingListener simpleImageLoadingListener, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }


        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, width, height, 0);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(url, simpleImageLoadingListener));
    }

    public static void showImageBySDcard(Object source, String url, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, imageView, simpleImageOpConfiger);
            return;
        }
        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger);
    }

    public static void showImageBySDcard(Object source, String url, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, width, height, imageView, simpleImageOpConfiger);
            return;
        }
        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, width, height, 0);
    }

    public static void showImageBySDcard(Object source, String url, ImageView imageView) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (SimpleImageUrlOp.isLoadGifImage(url)) {
            showGifImage(source, url, imageView);
            return;
        }
        // Without params the factory's create(4) config is used; getSimpleImageOpConfiger falls
        // back to the same call when params has an unsupported length.
        ImageTransfor.loadBitmap(source, url, imageView, SimpleOpConfigerFactory.get().create(4));
    }

    /**
     * No view is involved: null is passed as the view to ImageTransfor, and the only target is the
     * monitor holding the listener.
     */
    public static void loadImage(Object source, String url, SimpleImageOpConfiger simpleImageOpConfiger,
                                 SimpleImageLoadingListener imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, simpleImageOpConfiger);
        if (requestBuilder == null) {
            return;
        }

        // realUrl, not the raw url, is given to the monitor, so the listener sees the formatted
        // address.
        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    public static void loadImage(Object source, String url, int width, int height, SimpleImageOpConfiger simpleImageOpConfiger,
                                 SimpleImageLoadingListener imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url, width, height);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, simpleImageOpConfiger, width, height,
                0);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * Uses the default create(4) config while still passing the sizes both to formatUrl and to
     * ImageTransfor.
     */
    public static void loadImage(Object source, String url, int width, int height, SimpleImageLoadingListener imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String realUrl = SimpleImageUrlOp.formatUrl(url, width, height);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, SimpleOpConfigerFactory.get()
                .create(4), width, height, 0);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * Same as the config overload, with the config built from params by the length rule of
     * getSimpleImageOpConfiger.
     */
    public static void loadImage(Object source, String url, SimpleImageLoadingListener imageLoadListener, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        String realUrl = SimpleImageUrlOp.formatUrl(url);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, simpleImageOpConfiger);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    public static void loadImage(Object source, String url, int width, int height, SimpleImageLoadingListener imageLoadListener, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);
        String realUrl = SimpleImageUrlOp.formatUrl(url, width, height);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, simpleImageOpConfiger, width, height, 0);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    public static void loadImage(Object source, String url, SimpleImageLoadingListener imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url);
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, SimpleOpConfigerFactory.get().create
                (4));
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * The view must be non-null but is not given to ImageTransfor; it goes to
     * MmhGifImageLoadMonitor together with the address and the GIF listener.
     */
    public static void loadImage(Object source, String url, ImageView imageView, GifImageLoadingListener imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        String realUrl = SimpleImageUrlOp.formatUrl(url);
        // The builder is kept as a raw RequestBuilder, so its generic type is not checked when
        // into is called.
        RequestBuilder requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, SimpleOpConfigerFactory.get().create
                (4));
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhGifImageLoadMonitor(imageView, realUrl, imageLoadListener));
    }

    /**
     * 本地图片加载
     */
    public static void loadImageSd(Object source, String realUrl, SimpleImageOpConfiger config, SimpleImageLoadingListener
            imageLoadListener) {
        // The name realUrl marks that no formatUrl and no GIF check are applied; config is passed
        // to ImageTransfor as the caller gave it.
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, config);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * 本地图片加载
     */
    public static void loadImageSd(Object source, String realUrl, SimpleImageLoadingListener
            imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, SimpleOpConfigerFactory.get().create
                (4));
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * 本地gif图片加载
     */
    public static void loadGifSd(Object source, String realUrl, SimpleImageLoadingListener
            imageLoadListener) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }

        // Passes the same trailing 0 and 1 as showGifImage, yet the builder is typed
        // RequestBuilder<Bitmap> and observed by the bitmap monitor.
        RequestBuilder<Bitmap> requestBuilder = ImageTransfor.loadBitmap(source, realUrl, null, SimpleOpConfigerFactory.get().create
                (4), 0, 1);
        if (requestBuilder == null) {
            return;
        }

        requestBuilder.into(new MmhImageLoadMonitor(realUrl, imageLoadListener));
    }

    /**
     * 加载gif图片
     */
    public static void showGifImage(Object source, String url, ImageView imageView, SimpleImageOpConfiger
            simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // No formatUrl and no GIF check here; showImage has already checked, but a direct caller's
        // url goes through untested.
        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, 0, 1);
    }

    public static void showGifImage(Object source, String url, int width, int height, ImageView imageView, SimpleImageOpConfiger simpleImageOpConfiger) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // The sizes go only to ImageTransfor; the url is not rewritten on any GIF path.
        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, width, height, 0, 1);
    }

    public static void showGifImage(Object source, String url, int width, int height, ImageView imageView, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);

        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, width, height, 0, 1);
    }

    public static void showGifImage(Object source, String url, ImageView imageView, int... params) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        SimpleImageOpConfiger simpleImageOpConfiger = getSimpleImageOpConfiger(params);

        ImageTransfor.loadBitmap(source, url, imageView, simpleImageOpConfiger, 0, 1);
    }

    /**
     * Picks the factory overload by how many ints were given. One, two or three values are passed
     * through in order: for example {7, 8} becomes create(7, 8). Zero values, or more than three,
     * fall back to create(4), so {} and {1, 2, 3, 4} give the same config and extra values are
     * dropped. params must not be null: an explicit null array throws NullPointerException at
     * length.
     */
    private static SimpleImageOpConfiger getSimpleImageOpConfiger(int[] params) {
        SimpleImageOpConfiger simpleImageOpConfiger;
        if (params.length == 1) {
            simpleImageOpConfiger = SimpleOpConfigerFactory.get().create(params[0]);
        } else if (params.length == 2) {
            simpleImageOpConfiger = SimpleOpConfigerFactory.get().create(params[0], params[1]);
        } else if (params.length == 3) {
            simpleImageOpConfiger = SimpleOpConfigerFactory.get().create(params[0], params[1], params[2]);
        } else {
            // A call with no trailing ints gives an empty array and lands here.
            simpleImageOpConfiger = SimpleOpConfigerFactory.get().create(4);
        }
        return simpleImageOpConfiger;
    }

    /**
     * 获取图片 同步方法
     */
    public static Bitmap loadImageSync(Context context, String url, int width, int heiget) {
        // get() blocks the calling thread until Glide finishes, so this belongs on a background
        // thread. formatUrl gets no sizes here, while submit uses width and heiget as the decode
        // size; loadImageSyncUrl also passes the sizes to formatUrl.
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String realUrl = SimpleImageUrlOp.formatUrl(url);
            // centerCrop fills the requested box and crops the excess; DiskCacheStrategy.ALL keeps
            // both source and transformed data on disk, and skipMemoryCache(false) keeps the
            // memory cache in use, so repeat calls can avoid refetching.
            return Glide.with(context)
                    .asBitmap()
                    .load(realUrl)
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                    .submit(width, heiget)
                    .get();
        } catch (Exception e) {
            // Any failure, such as a failed load or an interrupted wait, ends here: it is logged
            // and null is returned, so null means either bad input or a failed load.
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 获取图片 同步方法
     */
    public static Bitmap loadImageSync(Context context, String url) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String realUrl = SimpleImageUrlOp.formatUrl(url);
            // submit() without sizes asks for the image's original size, so the bitmap may be
            // large.
            return Glide.with(context)
                    .asBitmap()
                    .load(realUrl)
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                    .submit()
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 获取图片 同步方法
     */
    public static Bitmap loadImageSyncUrl(Context context, String url, int width, int heiget) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Only this sync bitmap loader gives the sizes to formatUrl as well as to submit.
            String realUrl = SimpleImageUrlOp.formatUrl(url, width, heiget);
            return Glide.with(context)
                    .asBitmap()
                    .load(realUrl)
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                    .submit(width, heiget)
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * asGif decodes an animated GifDrawable with no centerCrop; if the data is not a GIF the
     * decode fails, and get() throws, which is logged and turned into null.
     */
    public static GifDrawable loadGifSync(Context context, String url) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String realUrl = SimpleImageUrlOp.formatUrl(url);
            return Glide.with(context)
                    .asGif()
                    .load(realUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                    .submit()
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    public static GifDrawable loadGifSync(Context context, String url, int width, int heiget) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // This sized form still formats the url without sizes; width and heiget only set the
            // decode size in submit.
            String realUrl = SimpleImageUrlOp.formatUrl(url);
            return Glide.with(context)
                    .asGif()
                    .load(realUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                    .submit(width, heiget)
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }


    /**
     * 获取图片 同步方法
     */
    public static Bitmap loadImageSyncBySDCard(Context context, String sdCardPath, int width, int heiget) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(sdCardPath)) {
            return null;
        }
        try {
            // The local path is loaded as given with only centerCrop; no cache options are set, so
            // Glide's defaults apply.
            return Glide.with(context)
                    .asBitmap()
                    .load(sdCardPath)
                    .apply(new RequestOptions().centerCrop())
                    .submit(width, heiget)
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 获取图片 同步方法
     */
    public static Bitmap loadImageSyncBySDCard(Context context, String sdCardPath) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(sdCardPath)) {
            return null;
        }
        try {
            // Original-size local decode; failures are logged and become null, as in the other
            // sync loaders.
            return Glide.with(context)
                    .asBitmap()
                    .load(sdCardPath)
                    .apply(new RequestOptions().centerCrop())
                    .submit()
                    .get();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache(Context context) {
        if (context == null) {
            return;
        }
        // Glide requires clearMemory on the main thread, and this call is not in a try, so a call
        // from another thread throws to the caller.
        Glide.get(context)
                .clearMemory();
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        // Glide requires clearDiskCache off the main thread; with no try here, a wrong-thread call
        // throws to the caller.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 恢复加载
     */
    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Glide.with(context) returns the RequestManager tied to that context, so only
            // requests started through it are resumed; a destroyed activity makes Glide.with
            // throw, and that is logged here.
            Glide.with(context)
                    .resumeRequests();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    /**
     * 暂停加载
     */
    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Pauses only the requests of that context's manager; they stay paused until
            // resumeRequests is called for the same context.
            Glide.with(context)
                    .pauseRequests();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void onTrimMemory(Context context, int level) {
        if (context == null) {
            return;
        }
        try {
            // Forwards the system trim level to the process-wide Glide instance so it can shrink
            // its caches; failures are only logged.
            Glide.get(context).onTrimMemory(level);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void onLowMemory(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Same as onTrimMemory but for the low-memory signal, which clears Glide's memory
            // caches.
            Glide.get(context).onLowMemory();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
