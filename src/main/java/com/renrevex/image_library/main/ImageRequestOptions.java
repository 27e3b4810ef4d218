/*
 * Turns a SimpleImageOpConfiger, a target ImageView and a GIF flag into Glide request options. The
 * constructor stores the three values and then calls initOptions. initOptions does not apply the
 * settings inline: it hands them to CrashSafeAspect through InitOptionsClosure. initOptionsBody
 * then reads the stored fields and applies placeholder, error, size, shape transform and cache
 * settings onto this same object. The fields are read during that call, so they must be assigned
 * before initOptions runs, as the constructor does.
 */
package com.renrevex.image_library.main;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renrevex.aopkit_library.aspect.CrashSafeAspect;
import com.renrevex.image_library.main.OptionConfiger.ISimpleImageOpConfig;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.renrevex.image_library.main.transform.GlideCircleTransform;
import com.renrevex.image_library.main.transform.GlideRoundTransform;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageRequestOptions extends RequestOptions implements ISimpleImageOpConfig {
    /**
     * Built once in the static block, so each initOptions call only has to create a fresh
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart initOptionsStaticPart = null;

    private SimpleImageOpConfiger ops;
    ImageView imageView;
    /**
     * Only affects the disk cache strategy, and only when disk caching is on.
     */
    private boolean isGif;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageRequestOptions.java", ImageRequestOptions.class);
        initOptionsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initOptions", "com.renrevex.image_library.main.ImageRequestOptions", "", "",
                        "", "void"), 44);
    }

    /**
     * Sets no fields and skips initOptions, so the instance carries only plain RequestOptions
     * defaults.
     */
    public ImageRequestOptions(){
    }

    public ImageRequestOptions(SimpleImageOpConfiger ops, ImageView imageView,boolean isGif) {
        this.ops = ops;
        this.imageView = imageView;
        this.isGif = isGif;
        // Must come after the three assignments, since initOptionsBody reads ops, imageView and
        // isGif.
        initOptions();
    }

    /**
     * 初始化GlideOptions（经 CrashSafeAspect 包裹执行）
     */
    private void initOptions() {
        try {
            JoinPoint point = Factory.makeJP(initOptionsStaticPart, this, this);
            CrashSafeAspect aspect = CrashSafeAspect.aspectOf();
            // Packs this instance and the join point into the state handed to InitOptionsClosure;
            // CrashSafeAspect.doMethod decides how that closure is run.
            Object[] state = {this, point};
            aspect.doMethod(new InitOptionsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the Throwable itself, checked or not, so this outer throw is never
            // reached.
            throw rethrow(throwable);
        }
    }

    /**
     * Real body of initOptions, reached only through InitOptionsClosure.
     */
    static final void initOptionsBody(ImageRequestOptions options, JoinPoint point) {
        SimpleImageOpConfiger ops = options.ops;
        if (ops.isCencerImage) {
            options.centerCrop();
        }
        // A placeholder drawable wins over a resource id; a loadingPic of -1 means no placeholder
        // at all.
        if (ops != null && ops.loadingDrawable != null) {
            options.placeholder(ops.loadingDrawable);
        } else if (ops != null && ops.loadingPic != -1) {
            options.placeholder(ops.loadingPic);
        }
        // The same drawable or resource serves as both the error image and the fallback, which
        // Glide shows when the model is null.
        if (ops != null && ops.errorDrawable != null) {
            options.error(ops.errorDrawable);
            options.fallback(ops.errorDrawable);
        } else if (ops != null && ops.errorPic != -1) {
            options.error(ops.errorPic);
            options.fallback(ops.errorPic);
        }
        // The size is forced only when both sides are positive. ImageTransfor writes -1 here for
        // its overloads without a size, so those loads keep Glide's target-based sizing.
        if (ops != null && ops.width != -1 && ops.heigt != -1 && ops.width > 0 && ops.heigt > 0) {
            options.override(ops.width, ops.heigt);
        }
        // radius为3600表示设置的是圆形
        if (ops != null && ops.radius != -1 && options.imageView != null) {
            // A radius of -1 or a null ImageView means no shape transform. Otherwise the corner
            // transform gets the radius, plus the corner type when one is set.
            if (ops.radius == 3600) {
                options.transform(new GlideCircleTransform());
            } else {
                // CenterCrop runs before GlideRoundTransform inside one MultiTransformation, so
                // the corners are rounded on the already cropped bitmap.
                if (ops.needCenterCrop) {
                    if (ops.cornerType != null) {
                        options.transform(new MultiTransformation<>(new CenterCrop(), new GlideRoundTransform(ops.radius, ops.cornerType)));
                    } else {
                        options.transform(new MultiTransformation<>(new CenterCrop(), new GlideRoundTransform(ops.radius)));
                    }
                } else {
                    if (ops.cornerType != null) {
                        options.transform(new GlideRoundTransform(ops.radius, ops.cornerType));
                    } else {
                        options.transform(new GlideRoundTransform(ops.radius));
                    }
                }
            }
        }
        if (ops != null) {
            // With disk caching on, a GIF gets ALL and a still image gets RESOURCE. With it off,
            // the result is NONE whatever isGif is.
            options.diskCacheStrategy(ops.isCacheOnDisk ?options.isGif? DiskCacheStrategy.ALL:DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE);
            options.skipMemoryCache(!ops.isCacheInMemory);
        }
    }

    /**
     * The cast to the type parameter T is unchecked, so the original Throwable leaves unchanged;
     * the declared RuntimeException is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
