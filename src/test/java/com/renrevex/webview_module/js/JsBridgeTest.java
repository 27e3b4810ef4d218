package com.renrevex.webview_module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_module.inject.IJsBridgeApi;
import com.renrevex.webview_module.IWebviewBinderCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A bridge class as the app registers one (JsInterfaceImpl): public methods by target name. */
    public static class Bridge {
        static String called;
        static Context context;
        static String params;

        public void goDetail(Context context, String params, IWebviewBinderCallback callback) {
            called = "goDetail";
            Bridge.context = context;
            Bridge.params = params;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        Bridge.called = null;
        JsBridge.get().register(Bridge.class);
        // As MainNormalTask registers it and QrCodeManager / ViewFindUtil reach it.
        ModuleService.register(IJsBridgeApi.class, JsBridge.get());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void routeTargetCallsTheRegisteredMethodWithContextAndParams() {
        ModuleService.get(IJsBridgeApi.class).callJava("goDetail", activity, "{\"itemId\":42}");

        assertEquals("goDetail", Bridge.called);
        assertSame(activity, Bridge.context);
        assertEquals("{\"itemId\":42}", Bridge.params);
    }

    @Test
    public void unknownTargetCallsNothing() {
        ModuleService.get(IJsBridgeApi.class).callJava("goNowhere", activity, "{}");

        assertNull(Bridge.called);
    }
}
