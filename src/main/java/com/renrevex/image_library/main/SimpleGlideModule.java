/*
 * Glide's app-wide setup. When Glide initialises, it calls applyOptions to set the default decode
 * format, memory cache size, bitmap pool size, a 100 MiB internal disk cache and active-resource
 * retention.
 */
package com.renrevex.image_library.main;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class SimpleGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置Glide默认解码格式
        RequestOptions defaultOptions = new RequestOptions();
        // Prefers 4-byte ARGB_8888 pixels over the smaller RGB_565 format by default.
        defaultOptions.format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(defaultOptions);

        // 内存缓存与bitmap池
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));//内存大小
        // The pool gets 1.2 times the calculated size, truncated by the int cast; for example,
        // 10,000,000 bytes becomes 12,000,000.
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2))); //bitmap 池允许的大小
        // 设置磁盘缓存,存储内部 路径在 context.getCacheDir()
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100));
        // 允许保留活动资源
        builder.setIsActiveResourceRetentionAllowed(true);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning AndroidManifest metadata for GlideModule
        // entries, so only this annotated module configures Glide.
        return false;
    }
}
