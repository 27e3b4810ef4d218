package com.renrevex.person_module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.backend.BackendServer;
import com.renrevex.backend.Store;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Person tests: the stand-in backend on URL_BASE's port, the seed member signed in, screens opened by
 * their router URLs; the app's own start-up has set up storage, toasts and the network.
 */
public final class PersonTestHelper {

    public static final String PHONE = "13800000001";
    private static final List<String> SMS = Collections.synchronizedList(new ArrayList<>());
    private static BackendServer server;
    /** The running backend's data. */
    public static Store store;

    /** Starts the backend on URL_BASE's port 18080; answers it. */
    public static BackendServer start() throws Exception {
        store = Store.fromSeed();
        SMS.clear();
        store.smsGateway = SMS::add;
        server = new BackendServer(store).start(18080);
        return server;
    }

    public static void stop() {
        server.stop();
    }

    /** How many SMS the backend has sent since start(). */
    public static int smsSent() {
        return SMS.size();
    }

    /** The code in the last SMS the backend sent. */
    public static String lastCode() {
        String text = SMS.get(SMS.size() - 1);
        return text.substring(text.length() - 6);
    }

    /** Signs the seed member in at the backend and keeps what LoginActivity keeps. */
    public static void login() throws Exception {
        login(PHONE);
    }

    public static void login(String phone) throws Exception {
        post("v1/api/system/sys/sms/send", "phoneNumber=" + phone + "&type=5");
        JsonObject data = post("v1/api/order/login", "phoneNumber=" + phone + "&phoneCode=" + lastCode()).getAsJsonObject("data");
        UserManager.setToken(data.get("token").getAsString());
        UserManager.setMemberId(data.get("id").getAsString());
        UserManager.setPhoneNum(phone);
    }

    /** Calls the backend as the signed-in member: POST with a form, or GET when form is null. */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestProperty("token", UserManager.getToken());
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Opens url from a plain activity as the app does and returns the screen it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String url, RouterParameter parameter) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A route within 0.5 s of the last one counts as a double tap (SingleClickAspect): pause as a user
        // would, before (an earlier test may have ended on this route) and after.
        Thread.sleep(500);
        RouterJumpUtils.jumpToModule(from, url, parameter == null ? new RouterParameter() : parameter);
        T page = (T) next(from);
        Thread.sleep(500);
        return page;
    }

    /** Builds the activity that from started last (null if none). */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        String name = intent.resolveActivity(from.getPackageManager()).getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until from starts an activity; returns its intent. */
    public static Intent waitForStart(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Clicks the view under root that shows exactly text. */
    public static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        assertTrue("no view shows " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /** The section row (MMHSectionItemView) under root whose title shows title. */
    public static MMHSectionItemView row(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                if (p instanceof MMHSectionItemView) return (MMHSectionItemView) p;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean reached;
        while (!(reached = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached in 10 s", reached);
    }
}
