package com.renrevex.mmh_ui_module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.backend.BackendServer;
import com.renrevex.backend.Store;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.person_module.PersonTestHelper;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shop tests' setup: the stand-in backend (on URL_BASE's port 18080, which services the app keeps statically still point at) and a member logged in;
 * the app's own start-up has set up storage and the network.
 */
public final class ShopTestEnv {
    /** The running backend's data. */
    public static Store store;

    private ShopTestEnv() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = PersonTestHelper.start();
        store = PersonTestHelper.store;
        PersonTestHelper.login();
        routeGap();
        return server;
    }

    /** The router drops a repeat of its last route within 500 ms (SingleClickAspect): wait that out. */
    public static void routeGap() throws InterruptedException {
        Thread.sleep(600);
    }

    /** Asks the backend directly as the logged-in member: a POST of json, or a GET when json is null. */
    public static JsonObject post(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(API.getApi() + path).header("token", UserManager.getToken());
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
    }

    /** Adds n goods on sale to the backend (copies of its first, item ids 501..), for lists longer than the seed's; answers their ids. */
    public static long[] moreGoods(Store store, int n) {
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            JsonObject item = store.items().get(0).deepCopy(), sku = item.getAsJsonArray("skus").get(0).getAsJsonObject();
            ids[i] = 501 + i;
            item.addProperty("itemId", ids[i]);
            item.addProperty("itemTitle", "Extra goods " + ids[i]);
            sku.addProperty("skuId", ids[i] * 10 + 1);
            JsonArray skus = new JsonArray();
            skus.add(sku);
            item.add("skus", skus);
            store.items().add(item);
        }
        return ids;
    }

    /** Scrolls the list to its end and drags its refresh layout up, as a finger asking for more. */
    public static void pullUp(View refresh, androidx.recyclerview.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        lay(list);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 500 - 40 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Lays a list out on a 360x2000 px screen area, so its adapter's current rows are bound. */
    public static void lay(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
    }

    /** Runs the main looper (where replies are delivered) until done holds, for at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
