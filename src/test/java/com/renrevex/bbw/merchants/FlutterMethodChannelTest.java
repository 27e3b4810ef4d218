/*
 * Exercises the "flutter_plugin_network" channel through the Flutter engine. setUp starts the
 * backend, logs in the member 13800000002 and sets up one Activity so the engine exists. call
 * sends a "request" method call carrying url, method and param, waits for the single reply and
 * parses it as a JSON object. The tests compare that reply with what PersonTestHelper.post gets
 * for the same path, and expect returnCode "-1009" for a missing url, an unsupported method or a
 * param that is not a map.
 */
package com.renrevex.bbw.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.renrevex.person_module.PersonTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The "flutter_plugin_network" channel as the app registers it (FlutterBoostTask: engine created on
 * the first Activity), called the way the engine hands a Dart call to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterMethodChannelTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login("13800000002");
        // call reaches the channel through FlutterBoost's engine, so this one activity must be set
        // up before any test.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Stops the backend that setUp started, so the next test's setUp can start it again.
        PersonTestHelper.stop();
    }

    /** Calls the channel from the Dart side and waits for its single reply. */
    private static JsonObject call(Object arguments) throws Exception {
        // A one-slot array lets the anonymous callback hand back its answer; null means no answer
        // yet.
        Object[] reply = new Object[1];
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeMethod("flutter_plugin_network",
                new MethodCall("request", arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        // A successful result is expected to be a JSON string, which call parses
                        // after the wait.
                        reply[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // Error and notImplemented become plain strings that are not JSON objects,
                        // so parsing them makes the test error instead of waiting forever.
                        reply[0] = "error " + errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
        // The reply may arrive after invokeMethod returns, so call polls until the callback has
        // filled the slot.
        PersonTestHelper.waitUntil(() -> reply[0] != null);
        return JsonParser.parseString((String) reply[0]).getAsJsonObject();
    }

    /**
     * param is passed as given: a map in the working cases, a string in the broken one.
     */
    private static Map<String, Object> args(String url, String method, Object param) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("method", method);
        args.put("param", param);
        return args;
    }

    @Test
    public void getAndPostReachTheBackendAndItsAnswerComesBackAsItIs() throws Exception {
        JsonObject merchant = call(args("v1/api/order/user/merchant/AUTH01", "GET", new HashMap<>()));
        // The channel's reply must equal the backend's own answer for the same path, so the body
        // is passed back unchanged.
        assertEquals(PersonTestHelper.post("v1/api/order/user/merchant/AUTH01", null), merchant);
        assertEquals("Sunny Baby Chain", merchant.getAsJsonObject("data").get("merchantName").getAsString());

        Map<String, String> form = new HashMap<>();
        form.put("merchantId", "1");
        // The method is sent as lowercase "post" and is still expected to reach the backend.
        JsonObject bound = call(args("v1/api/order/user/merchant/binding", "post", form));
        assertEquals("000000", bound.get("returnCode").getAsString());
        // The binding is confirmed through the backend's own query, not just through the channel's
        // returnCode.
        assertTrue(PersonTestHelper.post("v1/api/order/user/merchant/query", null)
                .getAsJsonObject("data").get("hadBindingMerchant").getAsBoolean());
    }

    @Test
    public void noUrlOtherMethodOrBrokenArgumentGetTheErrorReply() throws Exception {
        // A null url, the PUT method and a string param instead of a map each get the same -1009
        // reply.
        assertEquals("-1009", call(args(null, "GET", new HashMap<>())).get("returnCode").getAsString());
        assertEquals("-1009", call(args("v1/api/order/user/merchant/AUTH01", "PUT", new HashMap<>())).get("returnCode").getAsString());
        assertEquals("-1009", call(args("v1/api/order/user/merchant/AUTH01", "GET", "merchantId=1")).get("returnCode").getAsString());
    }
}
