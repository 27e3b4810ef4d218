package com.renrevex.router_library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @Test
    public void urlOpensTheActivityTheManifestDeclaresWithTypedExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RouterManager.init().jumpToModuleByUrl(activity,
                "baobaowang://person_module/password?EXTRA_PWD_TYPE=2&fromLogin=true&phone=13800x");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renrevex.person_module.password.PasswordActivity",
                started.resolveActivity(activity.getPackageManager()).getClassName());
        assertEquals(2, started.getIntExtra("EXTRA_PWD_TYPE", 0));
        assertEquals(true, started.getBooleanExtra("fromLogin", false));
        assertEquals("13800x", started.getStringExtra("phone"));
    }

    @Test
    public void urlWithoutDeclaredActivityOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RouterManager.init().jumpToModuleByUrl(activity, "baobaowang://nowhere_module/none");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
