/*
 * Binds a POS merchant by authorisation code for the user 13800000002. The binding test types
 * "AUTH01" and waits for a dialog naming the merchant, then confirms with "确定". It checks the
 * "关联成功" toast, a RelatePosEvent of type 1 caught through EventBusManager, and the merchant query
 * now reporting hadBindingMerchant. The refusal test types "NOPE01" and expects a toast mentioning
 * "merchant" and no dialog showing.
 */
package com.renrevex.person_module.setting.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.base_module.event.RelatePosEvent;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelatePosActivityTest {

    public static class Listener {
        RelatePosEvent event;

        @Subscribe
        public void on(RelatePosEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login("13800000002");
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void theAuthorisationCodeFindsTheMerchantAndBindsIt() throws Exception {
        Listener listener = new Listener();
        // Registered before the page opens, so an event posted at any point during the flow is
        // caught.
        EventBusManager.register(listener);
        RelatePosActivity page = PersonTestHelper.open("baobaowang://person_module/pos", null);
        ((EditText) page.findViewById(R.id.relatePosEdit)).setText("AUTH01");
        page.findViewById(R.id.relatePosConfirm).performClick();
        // Checks both that a dialog exists and that it is showing, since getLatestDialog can
        // return a dialog that was already dismissed.
        PersonTestHelper.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.posRelateName);
        assertEquals("Sunny Baby Chain(1)", name.getText().toString());

        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The page finishing is the sign that the confirmed binding completed; the toast and event
        // are checked only after it.
        PersonTestHelper.waitUntil(page::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listener.event.getType());
        assertTrue(PersonTestHelper.post("v1/api/order/user/merchant/query", null).getAsJsonObject("data").get("hadBindingMerchant").getAsBoolean());
        EventBusManager.unregister(listener);
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        RelatePosActivity page = PersonTestHelper.open("baobaowang://person_module/pos", null);
        ((EditText) page.findViewById(R.id.relatePosEdit)).setText("NOPE01");
        page.findViewById(R.id.relatePosConfirm).performClick();
        PersonTestHelper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("merchant"));
        // Passes if no dialog was ever created or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
