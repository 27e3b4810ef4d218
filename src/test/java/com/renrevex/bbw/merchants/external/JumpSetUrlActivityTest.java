/*
 * Opens JumpSetUrlActivity the way another app would, with the extras BaseUrl and isSet. The
 * activity stores the URL as the API and shows a toast. Two seconds later it has cleared the
 * member's token, started login and is finishing. A backend runs for each test, and the default
 * API is restored afterwards.
 */
package com.renrevex.bbw.merchants.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.income_module.IncomeTestEnv;
import com.renrevex.net_library.library.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The exported API switch as another app opens it: extras BaseUrl and isSet.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpSetUrlActivityTest {

    @Before
    public void startBackend() throws Exception {
        IncomeTestEnv.start();
    }

    @After
    public void backToTheDefaultApi() {
        RequestManager.get().switchApi(null); // as before the switch: no rewriting
        IncomeTestEnv.stop();
    }

    @Test
    public void storesTheUrlThenLogsOutAndEndsOnLoginAfterTwoSeconds() throws Exception {
        // A member is logged in first, so the logout can be seen as the token turning empty.
        IncomeTestEnv.login("13800000001");
        // Same host and port as the test backend, only under another path.
        String other = "http://127.0.0.1:18080/other/";
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), JumpSetUrlActivity.class.getName())
                .putExtra("BaseUrl", other).putExtra("isSet", true);
        Activity page = Robolectric.buildActivity(JumpSetUrlActivity.class, intent).setup().get();

        assertEquals(other, API.getApi());
        assertEquals("API切换成功", ShadowToast.getTextOfLatestToast());
        // 1990 ms of looper time is just short of the two seconds, so nothing has been started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertNull(shadowOf(page).getNextStartedActivity());

        Thread.sleep(600); // SingleClickAspect: a jump within 0.5 s of the last one is dropped
        // These 10 ms bring the looper to 1990 + 10 = 2000 ms, where the delayed jump is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        IncomeTestEnv.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("baobaowang://person_module/login", next[0].getDataString());
        // An empty token shows the member was logged out.
        assertEquals("", UserManager.getToken());
        assertTrue(page.isFinishing());
    }
}
