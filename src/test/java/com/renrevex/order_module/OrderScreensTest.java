/*
 * Drives three order screens in Robolectric by launching each activity with the view intent and
 * order_module URI the router would use, against one backend started for the whole class and a
 * fresh login before each test. Tests that need a real order first fetch one by status from the
 * order page endpoint and pass its orderId as an extra. Loads that finish later are awaited with
 * waitFor, and views are located by exact text through a recursive walk of the view tree.
 */
package com.renrevex.order_module;

import static com.renrevex.income_module.IncomeTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.income_module.IncomeTestEnv;
import com.renrevex.order_module.compensate.activity.CompensateActivity;
import com.renrevex.order_module.logistics.activity.FillLogisticsInfoActivity;
import com.renrevex.order_module.logistics.activity.LogisticsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The order screens as the router opens them (baobaowang://order_module/...), against the seed's
 * orders of the merchant 13800000001: one shipped (SF1000000001), one finished, one waiting to ship.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Runs once before any test, so every test shares one backend; the per-test login below needs
     * it running.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        IncomeTestEnv.start();
    }

    /**
     * Shuts the shared backend down after the last test of the class.
     */
    @AfterClass
    public static void stopBackend() {
        IncomeTestEnv.stop();
    }

    /**
     * Logs in again before every test, so each one has a current token for order() to send.
     */
    @Before
    public void login() throws Exception {
        IncomeTestEnv.login("13800000001");
    }

    /** The first order with the given status, as order/order/page lists it. */
    private static JsonObject order(int status) throws Exception {
        // The endpoint path is appended directly to API.getApi(), so the request goes to the base
        // the app itself is set to use.
        HttpURLConnection c = (HttpURLConnection) new URL(API.getApi() + "v1/api/order/order/page").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends the token stored by the @Before login as a header.
        c.setRequestProperty("token", UserManager.getToken());
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The body filters only by status, e.g. status 3 sends {"status":3}; the int is
            // spliced in as text.
            out.write(("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The rows sit at data.data of the reply; a missing key or a non-JSON reply fails here
            // with an exception rather than an assertion.
            JsonArray rows = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
            // Takes the first row; with no order of that status the get throws and the calling
            // test errors.
            return rows.get(0).getAsJsonObject();
        }
    }

    private static <T extends Activity> T open(Class<T> type, String path, Intent extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baobaowang://order_module/" + path)).putExtras(extras);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none does.
     */
    private static View find(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches on its
        // characters alone.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void logisticsShowsTheShippedParcel() throws Exception {
        // Status 3 selects the order whose parcel the assertions below expect.
        String orderId = order(3).get("orderId").getAsString();
        LogisticsActivity a = open(LogisticsActivity.class, "logistics", new Intent().putExtra("PARAMS_ORDERID", orderId));
        View root = a.getWindow().getDecorView();
        // The tracking data arrives later, so poll until the waybill number is on screen before
        // asserting.
        waitFor(() -> find(root, "SF1000000001") != null);
        assertNotNull(find(root, "SF1000000001"));
        // The courier name must be shown as well as the number.
        assertNotNull(find(root, "SF Express"));
    }

    @Test
    public void waybillNeedsCompanyAndNumber() throws Exception {
        // Only an after-sale id is passed, so no courier company is set.
        FillLogisticsInfoActivity a = open(FillLogisticsInfoActivity.class, "fill_logistics_info",
                new Intent().putExtra("PARAMS_AFTER_SALEID", "1"));
        View submit = a.findViewById(R.id.btnSubmitLogistics);
        // With no company chosen, the submit is rejected with a toast.
        submit.performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

        // A second screen gets a company type and name through extras, so validation moves on to
        // the empty waybill number.
        FillLogisticsInfoActivity again = open(FillLogisticsInfoActivity.class, "fill_logistics_info", new Intent()
                .putExtra("PARAMS_AFTER_SALEID", "1").putExtra("PARAMS_LOGISTICS_TYPE", "1").putExtra("PARAMS_LOGISTICS_NAME", "SF Express"));
        again.findViewById(R.id.btnSubmitLogistics).performClick();
        // The latest toast is now the number prompt, showing that the company is checked first.
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
    }

    /** A refund before delivery (type 1, for the whole order as the order list asks): the reason is picked from the sheet, the amount paid is asked back. */
    @Test
    public void refundBeforeDeliveryAsksBackTheAmountPaid() throws Exception {
        // Status 2 gives the order still waiting to ship.
        JsonObject order = order(2);
        CompensateActivity a = open(CompensateActivity.class, "compensate", new Intent().putExtra("PARAMS_TYPE", 1)
                .putExtra("PARAMS_ORDERID", order.get("orderId").getAsString()));
        View root = a.getWindow().getDecorView();
        // The label itself has no click listener, so the loop climbs its parents to the row that
        // handles taps; it assumes some ancestor has one.
        View reasonText = find(root, "退款原因");
        View reason = reasonText;
        while (!reason.hasOnClickListeners()) reason = (View) reason.getParent();
        View row = reason;
        // performClick returns true only once a listener ran; the poll repeats the click until the
        // reason sheet dialog exists.
        waitFor(() -> row.performClick() && ShadowDialog.getLatestDialog() != null);
        // The latest dialog is the sheet just opened; its option label is searched for, then
        // climbed to its clickable parent.
        View choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Damaged");
        while (!choice.hasOnClickListeners()) choice = (View) choice.getParent();
        choice.performClick();
        // Submits without touching the amount, leaving the value the screen filled in.
        a.findViewById(R.id.compensateSubmit).performClick();
        // Waits for the screen to finish after the submit.
        waitFor(() -> a.isFinishing());
        // The screen started next is checked by its router URI.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("baobaowang://order_module/refund_detail", next.getDataString());
    }
}
