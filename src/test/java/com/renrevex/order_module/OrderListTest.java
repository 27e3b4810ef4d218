package com.renrevex.order_module;

import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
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
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean;
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType;
import com.renrevex.uikit_library.widget.sort.CommonSortBean;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
        stopScreens();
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

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Builds the screen the intent names, as the router started it; stop() stops it again. */
    static Activity build(Intent intent) throws Exception {
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        OPENED.add(c);
        Thread.sleep(600); // SingleClickAspect: the next jump must not count as a double tap
        return c.get();
    }

    /** Runs the app's jump from a plain activity and builds the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T jump(Consumer<Context> jump) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopTestEnv.routeGap(); // an earlier test or step may have just taken this route
        jump.accept(from);
        return (T) build(shadowOf(from).getNextStartedActivity());
    }

    /** Stops the screens the test opened (their countdown timers with them). */
    static void stopScreens() {
        for (ActivityController<? extends Activity> c : OPENED) c.pause().stop();
        OPENED.clear();
    }

    /** Taps the dialog's action showing text. */
    static void tapDialog(String text) {
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static RecyclerView list(AllOrderActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        return ((OrderListFragmentAdapter) pager.getAdapter()).getFragmentList().get(tab).getView().findViewById(R.id.listView);
    }

    /** The views of the type under v, in layout order. */
    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) found.addAll(views(((android.view.ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    private static String firstTime(RecyclerView list) {
        return list.getChildAt(0).<TextView>findViewById(R.id.tv_time).getText().toString();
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

    /**
     * Opened on the wait-pay tab: pages of 20 (pull up for the rest), a running countdown, a row's pay
     * button opens the pay-method page for its order as paying again (source 1); another tab lists its status.
     */
    @Test
    public void listOpensOnTheAskedTabPagesCountsDownAndPays() throws Exception {
        placeWaitPay(21);
        AllOrderActivity a = jump(c -> AppJumpUtil.jumpOrder(c, "waitPay"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView waitPay = list(a, 1);
        waitUntil(() -> rows(waitPay) == 20 && waitPay.getChildCount() > 0);
        String shown = firstTime(waitPay);
        assertTrue(shown, shown.startsWith("剩余"));
        waitUntil(() -> !shown.equals(firstTime(waitPay))); // the countdown ticks
        waitPay.getChildAt(0).findViewById(R.id.bt_01).performClick();
        Intent pay = PersonTestHelper.waitForStart(a);
        assertEquals("baobaowang://order_module/choose_payway", pay.getDataString());
        assertEquals(1, pay.getIntExtra("PARAMS_SOURCE", -1));
        assertEquals(orders(1).get(0).getAsJsonObject().get("orderId").getAsString(), pay.getStringExtra("PARAMS_ORDER_ID"));

        waitPay.scrollToPosition(19);
        waitUntil(() -> !waitPay.canScrollVertically(1));
        drag((View) waitPay.getParent(), 400, 100);
        waitUntil(() -> rows(waitPay) == 21);

        pager.setCurrentItem(3);
        RecyclerView shipped = list(a, 3);
        waitUntil(() -> rows(shipped) == 1);
    }

    /** From the rows' buttons: confirm receipt, buy again (the backend's cart holds the line, the cart opens), delete a closed order. */
    @Test
    public void rowActionsConfirmBuyAgainAndDelete() throws Exception {
        AllOrderActivity a = jump(c -> AppJumpUtil.jumpOrder(c, "waitConfirm"));
        RecyclerView shipped = list(a, 3);
        waitUntil(() -> shipped.getChildCount() == 1);
        PersonTestHelper.click(shipped, "确认收货");
        tapDialog("确定");
        waitUntil(() -> count(4) == 2);

        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(4);
        RecyclerView finished = list(a, 4);
        waitUntil(() -> finished.getChildCount() == 2);
        PersonTestHelper.click(finished.getChildAt(0), "再次购买");
        assertEquals("baobaowang://cart_module/cart", PersonTestHelper.waitForStart(a).getDataString());
        String cart = api("POST", "order/cart/list", "{}").toString(); // the first row: the seed's finished diapers and blocks
        assertTrue(cart, cart.contains("\"itemSkuId\":2011") && cart.contains("\"itemSkuId\":3011"));

        placeWaitPay(1);
        IncomeTestEnv.store.clockOffset += 31 * 60_000L; // the pay window closes: the order is closed
        a = jump(c -> AppJumpUtil.jumpOrder(c, "all"));
        RecyclerView all = list(a, 0);
        waitUntil(() -> rows(all) == 4 && all.getChildCount() > 0);
        PersonTestHelper.click(all.getChildAt(0), "删除订单");
        tapDialog("删除");
        waitUntil(() -> count(-1) == 3);
    }

    /**
     * The merchant's online orders of the last 30 days (the three paid seed orders) with their status labels; a row opens its
     * detail with the buyer and the goods price; the status tabs filter the list.
     */
    @Test
    public void incomeOrdersListThePaidOrdersAndOpenTheDetail() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        long now = System.currentTimeMillis();
        DateFilterBean window = new DateFilterBean(TimeType.Companion.getUserDefined().getFirst(), "30 days",
                day.format(new Date(now - 30 * 86_400_000L)), day.format(new Date(now)));
        List<CommonSortBean> stores = Collections.singletonList(new CommonSortBean(null, "All stores", true));
        Activity a = jump(c -> AppJumpUtil.jumpIncomeOrder(c, 1, 2, window, stores));
        RecyclerView[] online = new RecyclerView[1];
        waitUntil(() -> (online[0] = views(a.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> rows(r) == 4 && r.getChildCount() > 1).findFirst().orElse(null)) != null); // the filter bar, then the orders
        RecyclerView orders = online[0];
        assertEquals("待发货", ((TextView) orders.getChildAt(1).findViewById(R.id.tv_order_type)).getText().toString());
        orders.getChildAt(1).performClick();
        Activity detail = build(PersonTestHelper.waitForStart(a));
        TextView buyer = detail.findViewById(R.id.tvName);
        waitUntil(() -> "Chen Lin".contentEquals(buyer.getText()));
        assertTrue(views(detail.getWindow().getDecorView(), TextView.class).stream().anyMatch(t -> "¥168".contentEquals(t.getText())));
        // The merchant's view of the goods: their rows offer no 再次购买.
        assertTrue(views(detail.getWindow().getDecorView(), TextView.class).stream().noneMatch(t -> t.isShown() && "再次购买".contentEquals(t.getText())));

        PersonTestHelper.click(orders.getChildAt(0), "已完成");
        waitUntil(() -> rows(orders) == 2); // the filter bar and the finished order

        // With no store selected (the store list failed to load, so it is empty) the same orders are listed.
        Activity none = jump(c -> AppJumpUtil.jumpIncomeOrder(c, 1, 2, window, new ArrayList<>()));
        waitUntil(() -> views(none.getWindow().getDecorView(), RecyclerView.class).stream().anyMatch(r -> rows(r) == 4));
    }
}
