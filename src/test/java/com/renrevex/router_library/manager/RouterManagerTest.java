/*
 * Checks RouterManager.jumpToModuleByUrl in four cases. Query parameters become typed extras on an
 * intent resolved through the manifest. A URL with no declared activity starts nothing. A repeat
 * of the same URL straight away is dropped, while a different URL still opens. An exception thrown
 * by startActivity is passed to the catch hook set on AopApplicationContext instead of escaping.
 * Each jump calls RouterManager.init() again and routes through what it returns.
 */
package com.renrevex.router_library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @Test
    public void urlOpensTheActivityTheManifestDeclaresWithTypedExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The query yields three differently typed extras: 2 read as an int, true as a boolean,
        // and "13800x" kept as a string.
        RouterManager.init().jumpToModuleByUrl(activity,
                "baobaowang://person_module/password?EXTRA_PWD_TYPE=2&fromLogin=true&phone=13800x");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renrevex.person_module.password.PasswordActivity",
                started.resolveActivity(activity.getPackageManager()).getClassName());
        // The getters use defaults of 0 and false. Android returns the default when an extra has
        // another type, so a wrongly typed extra fails these checks.
        assertEquals(2, started.getIntExtra("EXTRA_PWD_TYPE", 0));
        assertEquals(true, started.getBooleanExtra("fromLogin", false));
        assertEquals("13800x", started.getStringExtra("phone"));
    }

    @Test
    public void urlWithoutDeclaredActivityOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RouterManager.init().jumpToModuleByUrl(activity, "baobaowang://nowhere_module/none");

        // Null means no activity was started, and the call did not throw.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A quick second jump to the same page is a double tap and is dropped; a jump to another page opens at once. */
    @Test
    public void quickSecondJumpToTheSameUrlIsDroppedAnotherUrlOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopTestEnv.routeGap(); // past an earlier test's jump

        RouterManager.init().jumpToModuleByUrl(activity, "baobaowang://person_module/setting");
        RouterManager.init().jumpToModuleByUrl(activity, "baobaowang://person_module/setting");
        RouterManager.init().jumpToModuleByUrl(activity, "baobaowang://person_module/password");

        // the newest first
        assertEquals("com.renrevex.person_module.password.PasswordActivity",
                shadowOf(activity).getNextStartedActivity().resolveActivity(activity.getPackageManager()).getClassName());
        // Only two intents exist for three jumps; the null below proves the second setting jump
        // was dropped.
        assertEquals("com.renrevex.person_module.setting.main.SettingActivity",
                shadowOf(activity).getNextStartedActivity().resolveActivity(activity.getPackageManager()).getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void crashInsideARouteIsCaughtAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SecurityException crash = new SecurityException("denied");
        final List<Throwable> reported = new ArrayList<>();
        // reported::add becomes the catch hook, so every reported throwable lands in the list.
        AopApplicationContext.initInstacneContext(activity.getApplicationContext()).setiPostCatchToBugly(reported::add);
        // A context whose startActivity always throws the prepared SecurityException, so the
        // router fails at the moment it starts the page.
        ContextWrapper refusing = new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                throw crash;
            }
        };

        RouterManager.init().jumpToModuleByUrl(refusing, "baobaowang://person_module/setting");

        // Exactly one report, holding the same instance, so the exception is passed on once and
        // unwrapped.
        assertEquals(1, reported.size());
        assertSame(crash, reported.get(0));
    }
}
