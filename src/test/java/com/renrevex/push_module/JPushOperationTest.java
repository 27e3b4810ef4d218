/*
 * Checks how JPushOperation handles the alias. With no active network, setAlias stores nothing.
 * After the network returns, the alias appears only once a full 60 seconds of main-looper time has
 * passed: still null at 59 s, set one second later. Logout goes through the IJPushOperationApi
 * registered in ModuleService and leaves an empty alias. The second test checks that the
 * "cn.jiguang.user.service.action" intent, limited to the app package, resolves to
 * JCommonOptService.
 */
package com.renrevex.push_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_module.inject.IJPushOperationApi;
import com.renrevex.push_module.service.JCommonOptService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JPushOperationTest {

    private static String alias(Context context) {
        // Where the JPush stand-in keeps what was registered.
        SharedPreferences registered = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        // Returns null when nothing was ever stored and "" after clearing, so the assertions can
        // tell a failed registration from a cleared one.
        return registered.getString("alias", null);
    }

    @Test
    public void loginAliasFailingWithoutNetworkIsRetriedAMinuteLaterAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored as the connection coming back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        JPushOperation.setAlias(app, "1001");
        assertNull(alias(app));

        shadowOf(cm).setActiveNetworkInfo(network);
        // idleFor advances the looper clock and runs tasks that fall due. Stopping at 59 s shows
        // the retry does not run early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(alias(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1001", alias(app));

        // Logout, as LoginUtil does it through the registered module API.
        ModuleService.register(IJPushOperationApi.class, JPushOperation.class);
        // The clear goes through the interface lookup instead of calling JPushOperation directly.
        ModuleService.get(IJPushOperationApi.class).clearAliasApi(app);
        assertEquals("", alias(app));
    }

    @Test
    public void theManifestDeclaresTheJPushCoreService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        // resolveService returns null when no matching service is declared, so a missing
        // declaration ends the test with an exception rather than a failed assertion.
        assertEquals(JCommonOptService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
    }
}
