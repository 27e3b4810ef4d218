package com.renrevex.order_module;

import static com.renrevex.income_module.IncomeTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.income_module.IncomeTestEnv;
import com.renrevex.order_module.order.activity.AllOrderActivity;
import com.renrevex.order_module.order.adapter.OrderListFragmentAdapter;
import com.renrevex.order_module.orderdetail.activity.OrderDetailActivity;
import com.renrevex.person_module.PersonTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The order list, its row actions and the order detail, opened as the app opens them (AppJumpUtil's
 * router URLs), each test against a fresh seed: the merchant 13800000001 has one shipped, one finished
 * and one waiting-to-ship order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void start() throws Exception {
        IncomeTestEnv.start();
        IncomeTestEnv.login("13800000001");
    }

    @After
    public void stop() {
        IncomeTestEnv.stop();
    }

    /** Calls the backend as the signed-in member; returns "data" (null when not an object or array). */
    static JsonObject api(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API.getApi() + "v1/api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", UserManager.getToken());
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), "000000", answer.get("returnCode").getAsString());
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** The member's orders with the given status (-1 all), as order/order/page lists them. */
    static JsonArray orders(int status) throws Exception {
        return api("POST", "order/order/page", "{\"status\":" + status + "}").getAsJsonArray("data");
    }

    /** Runs the app's jump from a plain activity and builds the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T jump(Consumer<Context> jump) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(from);
        T page = (T) PersonTestHelper.next(from);
        Thread.sleep(600); // SingleClickAspect: the next jump must not count as a double tap
        return page;
    }

    /** Taps the dialog's action showing text. */
    static void tapDialog(String text) {
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static RecyclerView list(AllOrderActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        return ((OrderListFragmentAdapter) pager.getAdapter()).getFragmentList().get(tab).getView().findViewById(R.id.listView);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void drag(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** How many orders of the status (-1 all) the backend lists. */
    static int count(int status) {
        try {
            return orders(status).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void placeWaitPay(int n) throws Exception {
        for (int i = 0; i < n; i++) api("POST", "order/order/confirm", "{\"params\":{\"supplierItemSkuRelId\":1011,\"buyNum\":1}}");
    }

    /** Opened on the wait-pay tab: pages of 20 (pull up for the rest), a running countdown; another tab lists its status. */
    @Test
    public void listOpensOnTheAskedTabPagesAndCountsDown() throws Exception {
        placeWaitPay(21);
        AllOrderActivity a = jump(c -> AppJumpUtil.jumpOrder(c, "waitPay"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView waitPay = list(a, 1);
        waitFor(() -> rows(waitPay) == 20 && waitPay.getChildCount() > 0);
        assertEquals(20, rows(waitPay));
        TextView time = waitPay.getChildAt(0).findViewById(R.id.tv_time);
        String shown = time.getText().toString();
        assertTrue(shown, shown.startsWith("剩余"));
        waitFor(() -> !shown.contentEquals(time.getText()));
        assertNotEquals(shown, time.getText().toString());

        waitPay.scrollToPosition(19);
        waitFor(() -> !waitPay.canScrollVertically(1));
        drag((View) waitPay.getParent(), 400, 100);
        waitFor(() -> rows(waitPay) == 21);
        assertEquals(21, rows(waitPay));

        pager.setCurrentItem(3);
        RecyclerView shipped = list(a, 3);
        waitFor(() -> rows(shipped) == 1);
        assertEquals(1, rows(shipped));
    }

    /** From the rows' buttons: confirm receipt, buy again (the backend's cart holds the line, the cart opens), delete a closed order. */
    @Test
    public void rowActionsConfirmBuyAgainAndDelete() throws Exception {
        AllOrderActivity a = jump(c -> AppJumpUtil.jumpOrder(c, "waitConfirm"));
        RecyclerView shipped = list(a, 3);
        waitFor(() -> shipped.getChildCount() == 1);
        PersonTestHelper.click(shipped, "确认收货");
        tapDialog("确定");
        waitFor(() -> count(4) == 2);
        assertEquals(2, count(4));

        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(4);
        RecyclerView finished = list(a, 4);
        waitFor(() -> finished.getChildCount() == 2);
        PersonTestHelper.click(finished.getChildAt(0), "再次购买");
        assertEquals("baobaowang://cart_module/cart", PersonTestHelper.waitForStart(a).getDataString());
        String cart = api("POST", "order/cart/list", "{}").toString(); // the first row: the seed's finished diapers and blocks
        assertTrue(cart, cart.contains("\"itemSkuId\":2011") && cart.contains("\"itemSkuId\":3011"));

        placeWaitPay(1);
        IncomeTestEnv.store.clockOffset += 31 * 60_000L; // the pay window closes: the order is closed
        a = jump(c -> AppJumpUtil.jumpOrder(c, "all"));
        RecyclerView all = list(a, 0);
        waitFor(() -> all.getChildCount() == 4);
        PersonTestHelper.click(all.getChildAt(0), "删除订单");
        tapDialog("删除");
        waitFor(() -> count(-1) == 3);
        assertEquals(3, count(-1));
    }
}
