/*
 * A GifDrawable subtype that adds no behaviour. Each constructor passes its source straight to the
 * matching GifDrawable constructor, so decoding, animation and the IOException on unreadable input
 * all come from the library.
 */
package com.renrevex.image_library.main;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifOptions;
import pl.droidsonroids.gif.InputSource;

public class MMHGifDrawable extends GifDrawable {

    /**
     * Also throws Resources.NotFoundException when id names no resource.
     */
    public MMHGifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        super(res, id);
    }

    public MMHGifDrawable(AssetManager assets, String assetName) throws IOException {
        super(assets, assetName);
    }

    public MMHGifDrawable(String filePath) throws IOException {
        super(filePath);
    }

    public MMHGifDrawable(File file) throws IOException {
        super(file);
    }

    public MMHGifDrawable(InputStream stream) throws IOException {
        super(stream);
    }

    public MMHGifDrawable(AssetFileDescriptor afd) throws IOException {
        super(afd);
    }

    public MMHGifDrawable(FileDescriptor fd) throws IOException {
        super(fd);
    }

    public MMHGifDrawable(byte[] bytes) throws IOException {
        super(bytes);
    }

    public MMHGifDrawable(ByteBuffer buffer) throws IOException {
        super(buffer);
    }

    public MMHGifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        super(resolver, uri);
    }

    /**
     * Reachable only from subclasses and this package. It forwards the old drawable, executor,
     * render-on-draw flag and options unchanged.
     */
    protected MMHGifDrawable(InputSource source, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw, GifOptions options) throws IOException {
        super(source, oldDrawable, executor, isRenderingTriggeredOnDraw, options);
    }
}
