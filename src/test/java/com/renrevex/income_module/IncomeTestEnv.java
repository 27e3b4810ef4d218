package com.renrevex.income_module;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.renrevex.backend.BackendServer;
import com.renrevex.backend.Store;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.PersonTestHelper;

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

    public static void start() throws Exception {
        server = PersonTestHelper.start();
        store = PersonTestHelper.store;
    }

    public static void stop() {
        server.stop();
    }

    /** Per test (Robolectric makes a new application each time): login. */
    public static void login(String phone) throws Exception {
        PersonTestHelper.login(phone);
        JsonElement merchant = PersonTestHelper.post("v1/api/order/user/merchant/query", null).get("data");
        UserManager.setMerchantInfo(new Gson().fromJson(merchant, MerchantDataBean.class));
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShopTestEnv.until(done);
    }
}
