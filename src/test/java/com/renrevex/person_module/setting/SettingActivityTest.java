/*
 * Logs out from the settings page and checks both the local and the server side of the session. It
 * taps btnLogout, clicks "确定" in the latest dialog, and waits until UserManager reports logged out
 * and a start of LoginActivity is seen, with the page finishing. It then puts the pre-logout token
 * back and expects returnCode "000001" from a request made with it.
 */
package com.renrevex.person_module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrevex.base_module.utils.UserManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.setting.main.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToLogin() throws Exception {
        // The token is saved before logout so the same token can be replayed against the server
        // afterwards.
        String token = UserManager.getToken();
        SettingActivity page = PersonTestHelper.open("baobaowang://person_module/setting", null);
        page.findViewById(R.id.btnLogout).performClick();
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        PersonTestHelper.waitUntil(() -> !UserManager.isLogin());
        Intent login = PersonTestHelper.waitForStart(page);
        // resolveActivity names the class the intent resolves to, so the check holds whether the
        // intent is explicit or routed by URL.
        assertEquals("com.renrevex.person_module.login.view.LoginActivity",
                login.resolveActivity(page.getPackageManager()).getClassName());
        assertTrue(page.isFinishing());
        // Restoring the token locally makes the next post carry the token the logout should have
        // ended on the server.
        UserManager.setToken(token);
        assertEquals("000001", PersonTestHelper.post("v1/api/system/user/message/page", "").get("returnCode").getAsString());
    }
}
