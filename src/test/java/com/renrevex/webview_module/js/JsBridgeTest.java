package com.renrevex.webview_module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_module.inject.IJsBridgeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Through the bridge the app's start registers (MainNormalTask: JsBridge with JsInterfaceImpl), as
 * QrCodeManager / ViewFindUtil reach it with a route link's target and params.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void routeTargetCallsTheAppsMethodAndOpensItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(600); // the app drops a second jump within 0.5 s of the last one (SingleClick)

        ModuleService.get(IJsBridgeApi.class).callJava("goDetail", activity, "{\"itemId\":42}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("baobaowang://goods_module/goods", started.getDataString());
        assertEquals(42L, started.getLongExtra("EXTRA_ITEM_ID", 0));
    }

    @Test
    public void unknownTargetOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleService.get(IJsBridgeApi.class).callJava("goNowhere", activity, "{}");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
