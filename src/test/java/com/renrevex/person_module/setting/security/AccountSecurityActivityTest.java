/*
 * Opens the account security page for two users and checks its "关联POS" row. setUp does not log in;
 * each test logs in its own user. For the default user it waits until the row shows "Sunny Baby
 * Chain". Tapping the row must open the Flutter container at associatedPOSPageIdentifier with
 * merchantName "Sunny Baby Chain(1)". The "登录密码" row must open the password route with
 * EXTRA_PWD_TYPE 2. For 13800000002, with merchant info cleared, the row must read "未关联" and lead
 * to the pos route.
 */
package com.renrevex.person_module.setting.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.router_library.jump.FlutterRouterUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Account security as Settings opens it: the login password row and the POS row, linked or not. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void aLinkedMerchantIsNamedAndOpensTheLinkedPosPageAndThePasswordRowItsCheck() throws Exception {
        PersonTestHelper.login();
        AccountSecurityActivity page = PersonTestHelper.open("baobaowang://person_module/security", null);
        View root = page.getWindow().getDecorView();
        // String.valueOf turns a still-null detail text into "null" instead of throwing, so the
        // wait can poll before loading completes.
        PersonTestHelper.waitUntil(() -> "Sunny Baby Chain".equals(String.valueOf(PersonTestHelper.row(root, "关联POS").getDetailText())));

        PersonTestHelper.row(root, "关联POS").performClick();
        Intent pos = shadowOf(page).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), pos.getComponent().getClassName());
        assertEquals(FlutterRouterUrl.associatedPOSPageIdentifier, pos.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // The row shows "Sunny Baby Chain", but the name passed to the Flutter page is "Sunny Baby
        // Chain(1)". The params arrive as a Serializable extra, hence the Map cast.
        assertEquals("Sunny Baby Chain(1)", ((Map<?, ?>) pos.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).get("merchantName"));

        PersonTestHelper.row(root, "登录密码").performClick();
        Intent password = shadowOf(page).getNextStartedActivity();
        assertEquals("baobaowang://person_module/password", password.getDataString());
        // The -1 default makes a missing extra fail instead of matching by chance.
        assertEquals(2, password.getIntExtra("EXTRA_PWD_TYPE", -1));
    }

    @Test
    public void anUnlinkedMemberIsSentToLinkAPos() throws Exception {
        PersonTestHelper.login("13800000002");
        // Merchant info is cleared so that its reappearance in the wait below marks that the page
        // has loaded it for this user.
        UserManager.setMerchantInfo(null);
        AccountSecurityActivity page = PersonTestHelper.open("baobaowang://person_module/security", null);
        View root = page.getWindow().getDecorView();
        PersonTestHelper.waitUntil(() -> UserManager.getMerchantInfo() != null);
        assertEquals("未关联", PersonTestHelper.row(root, "关联POS").getDetailText().toString());
        PersonTestHelper.row(root, "关联POS").performClick();
        assertEquals("baobaowang://person_module/pos", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
