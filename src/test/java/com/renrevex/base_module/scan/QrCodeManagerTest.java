/*
 * Passes strings straight to QrCodeManager.parseCode and reads the next Intent the activity
 * started. A JSON pay payload with an orderId, a digit barcode and a web URL each open a different
 * module. An empty string, or a pay payload without an orderId, starts nothing and only shows a
 * toast.
 */
package com.renrevex.base_module.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrevex.base_library.global.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeManagerTest {

    private Intent scan(Activity activity, String code) {
        QrCodeManager.parseCode(activity, code);
        // Returns null when parseCode started nothing, which the second test checks.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void scannedTextsOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 1 selects the pay page, and the orderId is carried over as an extra.
        Intent pay = scan(activity, "{\"type\":1,\"orderId\":\"9001\"}");
        assertEquals("baobaowang://order_module/justpay", pay.getData().toString().split("\\?")[0]);
        assertEquals("9001", pay.getStringExtra("orderId"));

        Intent goods = scan(activity, "6901234567892");
        assertEquals("goods_module", goods.getData().getHost());
        assertEquals("6901234567892", goods.getStringExtra("EXTRA_BARCODE_ID"));

        Intent h5 = scan(activity, "https://h5.example/page");
        assertEquals("webview_module", h5.getData().getHost());
    }

    @Test
    public void emptyCodeOnlyAsksForInputAndPayCodeWithoutOrderOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app context is set before the cases that only produce a toast.
        AppGlobal.appContext = activity.getApplicationContext();
        assertNull(scan(activity, ""));
        assertEquals("请输入条形码", ShadowToast.getTextOfLatestToast());
        assertNull(scan(activity, "{\"type\":1}"));
        assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());
    }
}
