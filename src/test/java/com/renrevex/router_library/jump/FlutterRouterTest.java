package com.renrevex.router_library.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouterTest {

    @Test
    public void pageUrlOpensTheFlutterContainerForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(FlutterRouter.openPageByUrl(activity, FlutterRouterUrl.associatedPOSPageIdentifier,
                Collections.singletonMap("code", "1")));

        // Only a start made for a result appears here; a plain startActivity call would leave this
        // null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BoostFlutterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        // The identifier is compared with its literal value, so a change to the constant shows up
        // here.
        assertEquals("flutterbus://associatedPOSPage", started.intent.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertEquals("1", ((Map) started.intent.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).get("code"));
    }
}
