/*
 * Starts SplashActivity with and without a logged-in member and checks which screen it starts
 * next. Permission requests are answered as a user who allows them. One backend serves the class.
 * nextScreen polls the application's started intents and returns the class name of the first one
 * that resolves to an activity in the app.
 */
package com.renrevex.bbw.merchants.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.bbw.merchants.StartApp;
import com.renrevex.income_module.IncomeTestEnv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves both tests; it is stopped after the class.
        IncomeTestEnv.start();
    }

    @AfterClass
    public static void stopBackend() {
        IncomeTestEnv.stop();
    }

    private static String nextScreen(Activity splash) throws InterruptedException {
        // Permissions are answered first, as StartApp does when it follows the app's start.
        StartApp.answerPermissions(splash);
        String[] next = new String[1];
        IncomeTestEnv.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ComponentName component = intent == null ? null : intent.resolveActivity(splash.getPackageManager());
            // An intent that resolves to no activity is skipped, and the value found earlier is
            // kept.
            next[0] = component == null ? next[0] : component.getClassName();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void withoutTokenTheStartGoesToLogin() throws Exception {
        // No member is logged in here; only storage is initialised on the application, so the
        // splash starts without a token.
        StorageManagerUtil.init(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash must also finish itself after starting login.
        assertEquals("com.renrevex.person_module.login.view.LoginActivity", nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTokenTheStartGoesToMainAfterTheDefaultAddress() throws Exception {
        // Logging in stores the member's token before the splash is built.
        IncomeTestEnv.login("13800000001");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // With a token, the next screen is MainActivity, and the splash finishes.
        assertEquals("com.renrevex.bbw.merchants.main.MainActivity", nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
