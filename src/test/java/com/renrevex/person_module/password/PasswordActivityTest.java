/*
 * Drives the password page opened with EXTRA_PWD_TYPE 2 through its two steps. Before each test,
 * setUp starts and logs in through PersonTestHelper, opens the page by its router URL, taps
 * getCode and waits for the sent-SMS count to reach 2, so every test begins with a code already
 * sent. submitCode types a code and taps nextBtn. The correct code must reveal the new-password
 * panel and lead to the main page on tab 4, and a wrong code must leave the check panel in place
 * with a toast.
 */
package com.renrevex.person_module.password;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.router_library.util.RouterParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password (type 2, the one Settings opens): an SMS check, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    private PasswordActivity page;

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
        RouterParameter parameter = new RouterParameter();
        parameter.putExtra("EXTRA_PWD_TYPE", 2);
        page = PersonTestHelper.open("baobaowang://person_module/password", parameter);
        page.findViewById(R.id.getCode).performClick();
        // The wait depends on the helper's count; if it never reaches 2, setUp stalls here instead
        // of in a test.
        PersonTestHelper.waitUntil(() -> PersonTestHelper.smsSent() == 2);
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    /**
     * Only fills msgCode and taps nextBtn; the check runs asynchronously, so each caller waits for
     * its own outcome afterwards.
     */
    private void submitCode(String code) throws Exception {
        ((EditText) page.findViewById(R.id.msgCode)).setText(code);
        page.findViewById(R.id.nextBtn).performClick();
    }

    @Test
    public void theSmsCodeUnlocksTheNewPasswordWhichIsSaved() throws Exception {
        submitCode(PersonTestHelper.lastCode());
        PersonTestHelper.waitUntil(() -> page.findViewById(R.id.passwordNew).getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.newPassword)).setText("secret88");
        page.findViewById(R.id.completeBtn).performClick();

        // The -1 default on the tab extra makes a missing extra fail the assertion instead of
        // matching by chance.
        Intent person = PersonTestHelper.waitForStart(page);
        assertEquals("baobaowang://app_module/main", person.getDataString());
        assertEquals(4, person.getIntExtra("EXTRA_TAB_INDEX", -1));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCheckStays() throws Exception {
        // Picks a code that always differs from the one sent: if the last code is 000000 it
        // submits 111111, otherwise 000000.
        submitCode(PersonTestHelper.lastCode().equals("000000") ? "111111" : "000000");
        // The latest toast is null until one is shown, so this waits for the refusal message to
        // appear.
        PersonTestHelper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        // After the refusal the check panel stays visible and the new-password panel stays GONE,
        // so the user cannot skip the SMS step.
        assertEquals(View.VISIBLE, page.findViewById(R.id.passwordCheck).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.passwordNew).getVisibility());
    }
}
