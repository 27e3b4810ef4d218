package com.renrevex.income_module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.backend.BackendServer;
import com.renrevex.backend.Store;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Income tests' surroundings: the stand-in backend on URL_BASE's port (the app's start-up sets up its
 * network, MainNormalTask.initNet), and the seed's merchant (type 2, two shops) logged in with an SMS
 * code, its merchant status stored as MerchantUtil stores it.
 */
public final class IncomeTestEnv {

    public static BackendServer server;
    /** The running backend's data (tests move its clock). */
    public static Store store;
    private static String smsCode;

    public static void start() throws Exception {
        store = Store.fromSeed();
        store.smsGateway = text -> smsCode = text.substring(text.length() - 6);
        server = new BackendServer(store).start(18080);
    }

    public static void stop() {
        server.stop();
    }

    /** Per test (Robolectric makes a new application each time): login. */
    public static void login(String phone) throws Exception {
        call("POST", "system/sys/sms/send?type=5&phoneNumber=" + phone, null);
        JsonObject user = call("POST", "order/login?phoneNumber=" + phone + "&phoneCode=" + smsCode, null);
        UserManager.setToken(user.get("token").getAsString());
        JsonObject merchant = call("GET", "order/user/merchant/query", UserManager.getToken());
        UserManager.setMerchantInfo(new Gson().fromJson(merchant, MerchantDataBean.class));
    }

    private static JsonObject call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API.getApi() + "v1/api/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
