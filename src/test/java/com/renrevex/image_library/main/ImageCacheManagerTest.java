/*
 * Checks that ImageCacheManager.showImage fetches a PNG from a local HTTP server into an
 * ImageView, cross-faded in and centre-cropped to the requested 40x40, and that Glide was built
 * with the app's module. Before each test the server starts on a fresh loopback port, serves one
 * fixed image at /goods.png and counts hits in requests. The test then pumps the Robolectric main
 * looper until a drawable appears, because Glide delivers its result there. After each test the
 * server is stopped.
 */
package com.renrevex.image_library.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {
    private HttpServer server;
    /**
     * Incremented by the server's handler for every hit on /goods.png; the test expects exactly
     * one fetch.
     */
    private int requests;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64x32 image is wider than it is tall, so reaching 40x40 needs a crop and not
        // only a scale.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the OS choose a free port, which the test reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/goods.png", exchange -> {
            requests++;
            // The declared content length must match the bytes written, so png.size() is used for
            // both.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aUrlReachesTheImageViewThroughTheAppGlideModule() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        SimpleImageOpConfiger configer = ImageCacheManager.getRadiusConfigerByCenterCrop(6);

        ImageCacheManager.showImage(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/goods.png",
                40, 40, imageView, configer);
        // Polls at most 200 times with 25 ms sleeps (about 5 s), idling the main looper on each
        // pass so Glide's posted result can land; it stops early once a drawable is set.
        for (int i = 0; i < 200 && imageView.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, requests);
        // cross-faded in: the last layer is the loaded picture, centre-cropped to the requested size
        // before the corners are rounded
        BitmapDrawable loaded = (BitmapDrawable) ((TransitionDrawable) imageView.getDrawable()).getDrawable(1);
        assertEquals(40, loaded.getBitmap().getWidth());
        assertEquals(40, loaded.getBitmap().getHeight());
        // SimpleGlideModule is the module Glide applied: its bitmap pool is 1.2 times the default
        int defaultPool = new MemorySizeCalculator.Builder(activity).build().getBitmapPoolSize();
        assertEquals((int) (defaultPool * 1.2), Glide.get(activity).getBitmapPool().getMaxSize());
    }
}
