package com.renrevex.easemob_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.chatview.activity.MmHEmServerChatActivity;
import com.renrevex.easemob_module.chatview.adapter.MmHMessageAdapter;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.person_module.PersonTestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The stand-in backend and member 13800000001 logged in through it; the app's own start-up has set up
 * storage and the network.
 */
final class ChatTestSupport {
    static String base;
    private static final OkHttpClient HTTP = new OkHttpClient();

    static BackendServer start() throws Exception {
        // A new process: the chat manager starts (and starts the chat client) afresh.
        java.lang.reflect.Field single = EmChatInitManager.class.getDeclaredField("singleClazz");
        single.setAccessible(true);
        single.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        BackendServer server = PersonTestHelper.start();
        base = API.getApi() + "v1/api/";
        PersonTestHelper.login();
        return server;
    }

    static JsonObject post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return call(new Request.Builder().url(base + path).post(body.build()));
    }

    /** As the goods detail page asks for a goods: the backend records it as browsed. */
    static JsonObject browse(long itemId) throws Exception {
        return call(new Request.Builder().url(base + "item/item/" + itemId).header("token", UserManager.getToken()));
    }

    private static JsonObject call(Request.Builder request) throws Exception {
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper (and waits for the app's worker threads) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Taps the personal centre's "客服" button (EmChatInitManager.startServerView); the screen it
     * starts, or null when it only shows a toast.
     */
    static Intent tapServiceChat(Activity from) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        EmChatInitManager.getInstance().startServerView(from, true);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > toasts);
        return started[0];
    }

    /** The service chat, opened as the member does: a first tap only creates the chat account. */
    static MmHEmServerChatActivity openServiceChat(Activity from) throws InterruptedException {
        Intent started = tapServiceChat(from);
        if (started == null) {
            started = tapServiceChat(from);
        }
        MmHEmServerChatActivity chat = Robolectric.buildActivity(MmHEmServerChatActivity.class, started).setup().get();
        await(() -> adapter(chat).getItemCount() > 0);
        return chat;
    }

    static MmHMessageAdapter adapter(Activity chat) {
        return (MmHMessageAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_message)).getAdapter();
    }
}
