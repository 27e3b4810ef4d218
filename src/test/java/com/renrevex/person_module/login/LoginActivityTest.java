/*
 * Tests SMS login on the login screen. setUp starts the backend, clears the token and opens the
 * screen. requestCodeAndLogin types a phone number and requests a code, then waits for one SMS and
 * the success toast. It then types either the issued code or another six digits and taps login.
 * One test checks the route to the main tabs and the member data saved after a good login. The
 * other checks that an empty number and a wrong code are refused, with no session and no next
 * screen.
 */
package com.renrevex.person_module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renrevex.base_module.utils.UserManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS login from the login screen: code requested, typed, login; refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity page;

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        // The token is cleared before the page opens so the test starts without a session.
        UserManager.setToken("");
        page = PersonTestHelper.open("baobaowang://person_module/login", null);
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    private void requestCodeAndLogin(String phone, boolean rightCode) throws Exception {
        ((EditText) page.findViewById(R.id.userPhoneNumber)).setText(phone);
        page.findViewById(R.id.tvGetCode).performClick();
        // The count must be exactly 1, so no earlier tap in the same test may have sent an SMS.
        PersonTestHelper.waitUntil(() -> PersonTestHelper.smsSent() == 1 && ShadowToast.showedToast("验证码发送成功"));
        String code = PersonTestHelper.lastCode();
        ((EditText) page.findViewById(R.id.etMsgCode)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void theSmsCodeLogsInStoresTheMemberAndOpensTheMainTabs() throws Exception {
        requestCodeAndLogin("13800000002", true);

        Intent main = PersonTestHelper.waitForStart(page);
        assertEquals("baobaowang://app_module/main", main.getDataString());
        // The default -1 tells a missing extra apart from tab 0.
        assertEquals(0, main.getIntExtra("EXTRA_TAB_INDEX", -1));
        // The member id comes from the backend's user-center reply for the new session.
        String id = PersonTestHelper.post("v1/api/order/user/center", null).getAsJsonObject("data").get("id").getAsString();
        assertEquals(id, UserManager.getMemberId());
        assertEquals("13800000002", UserManager.getPhoneNum());
        // The alias saved in this preferences file must be that same member id.
        assertEquals(id, page.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void anEmptyNumberAndAWrongCodeAreRefused() throws Exception {
        ((EditText) page.findViewById(R.id.userPhoneNumber)).setText("");
        page.findViewById(R.id.tvGetCode).performClick();
        ((EditText) page.findViewById(R.id.etMsgCode)).setText("123456");
        page.findViewById(R.id.loginBtn).performClick();
        // Idling the main looper runs the pending work, so both toasts have been shown before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        // There is one toast per tap, and the latest is the empty-number message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("手机号码为空", ShadowToast.getTextOfLatestToast());

        requestCodeAndLogin("13800000002", false);
        PersonTestHelper.waitUntil(() -> ShadowToast.showedToast("wrong verification code"));
        // The count is still one, so the tap with an empty number sent no SMS.
        assertEquals(1, PersonTestHelper.smsSent());
        assertFalse(UserManager.isLogin());
        // A null next activity means the wrong code opened no screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
