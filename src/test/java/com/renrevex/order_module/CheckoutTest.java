/*
 * Runs checkout end to end in Robolectric against a backend that is started once for the class,
 * with a fresh sign-in before each test. Each test opens a screen through its router URL with open
 * or route, and waits with waitUntil for data that loads asynchronously. It then taps views found
 * by their text, or plays the next screen's part by handing a result back with receiveResult.
 * Finally it checks both the screen text and the order the backend now holds, read through
 * order(id). Because the backend lives for the whole class, each test places its own order and
 * uses only that id.
 */
package com.renrevex.order_module;

import static com.renrevex.person_module.PersonTestHelper.open;
import static com.renrevex.person_module.PersonTestHelper.post;
import static com.renrevex.person_module.PersonTestHelper.waitForStart;
import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevex.base_module.bean.address.AddressBean;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.order_module.pay.activity.BankTransferActivity;
import com.renrevex.order_module.pay.activity.ChoosePayWayActivity;
import com.renrevex.order_module.pay.activity.JustPayActivity;
import com.renrevex.order_module.pay.activity.MWXPayEntryActivity;
import com.renrevex.order_module.pay.activity.PaySuccessActivity;
import com.renrevex.order_module.settlement.activity.SettlementActivity;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.router_library.activityforresult.manager.RouterActivityForResultManager;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checkout as the app runs it: settlement (baobaowang://order_module/settlement) from the cart or a
 * buy-now line, the pay-method page, WeChat/Alipay/bank transfer, pay-only from a scanned code and the
 * success page, against the stand-in backend (seed goods 1011 at 198.00, coupon "10 off 100").
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class, so orders placed by earlier tests stay on the backend; tests
        // never count orders here.
        PersonTestHelper.start();
    }

    @AfterClass
    public static void stopBackend() {
        PersonTestHelper.stop();
    }

    @Before
    public void signIn() throws Exception {
        PersonTestHelper.login();
        // The field is static and outlives a single test, so resetting it before each test keeps a
        // value set by an earlier WeChat answer from carrying into the next.
        MWXPayEntryActivity.WEIXINPAY_RESULT_CODE = 0;
    }

    /**
     * One unit of sku relation 1011 with no cart flag. placeOrder posts it to the backend and the
     * settlement test passes it to the screen, so both see the same shape.
     */
    private static SettlementParamsBean buyNow() {
        CartInsertGoodsParamsBean line = new CartInsertGoodsParamsBean();
        line.setSupplierItemSkuRelId(1011);
        line.setBuyNum(1);
        SettlementParamsBean bean = new SettlementParamsBean();
        bean.setParams(line);
        return bean;
    }

    /** A buy-now order placed at the backend, waiting for payment; its id. */
    private static String placeOrder() throws Exception {
        // Gson serialises the same bean the app sends, and the chained lookups throw if the answer
        // carries no data object or orderId.
        return post("v1/api/order/order/confirm", new Gson().toJson(buyNow())).getAsJsonObject("data").get("orderId").getAsString();
    }

    private static JsonObject order(String id) throws Exception {
        // The detail endpoint takes the id in the path and needs no body, hence null.
        return post("v1/api/order/order/detail/" + id, null).getAsJsonObject("data");
    }

    /** Taps the view that shows text, or the nearest ancestor that takes taps. */
    private static void tap(View root, String text) {
        // findViewsWithText matches case-insensitively on contained text, so a label like a
        // shorter word inside a longer one would also be found.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Keeps only exact matches, which assumes every match is a TextView, so the first exact
        // one in traversal order is the one tapped.
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        assertTrue("no view shows " + text, !found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static EditText byHint(View v, String hint) {
        // Depth-first, pre-order: the first EditText whose hint equals the text is returned, or
        // null when none matches.
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = byHint(((ViewGroup) v).getChildAt(i), hint);
            if (e != null) return e;
        }
        return null;
    }

    /** The intent the router starts for url, as from a screen of the app. */
    private static Intent route(String url, RouterParameter parameter) throws Exception {
        // A bare activity serves as the screen the jump starts from, so its shadow records the
        // intent the router starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterJumpUtils.jumpToModule(from, url, parameter);
        // The same 600 ms gap OrderListTest.build leaves after a jump, so a following jump is not
        // treated as a double tap.
        Thread.sleep(600);
        // Returns and consumes the started intent, or null if the router started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    private static View dialogRoot() {
        // The most recent dialog any screen showed; its decor view is what tap and findViewById
        // search.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pay-method page as PayActivity opens it for the order. */
    private static ChoosePayWayActivity choosePayWay(String orderId) throws Exception {
        // Source 0 is what settlement passes, as the cart test asserts; the order list's pay
        // button passes 1.
        ChoosePayWayActivity page = open("baobaowang://order_module/choose_payway",
                new RouterParameter(new Intent().putExtra("PARAMS_ORDER_ID", orderId).putExtra("PARAMS_SOURCE", 0)));
        // The manager is only set once the page has loaded the order, and the pay rows cannot be
        // tapped before then.
        waitUntil(() -> page.choosePayWayManager != null);
        return page;
    }

    @Test
    public void settlementFromTheCartPlacesTheOrderAndGoesOnToPay() throws Exception {
        // A cart-flagged settlement reads the backend cart, so the line must be there before the
        // screen opens.
        post("v1/api/order/cart/insert", "{\"supplierItemSkuRelId\":1011,\"buyNum\":1}");
        // as CartFragment.goSettle builds it (no delivery address stored yet)
        SettlementParamsBean bean = new SettlementParamsBean();
        bean.setCartFlag(true);
        bean.setUserAddressId(AddressStorageUtil.INSTANCE.getSelectAddress().getDeliveryCode());
        SettlementActivity a = open("baobaowang://order_module/settlement", new RouterParameter(new Intent().putExtra("PARAMS_SETTLEMENT", bean)));
        // The receiver's name appears only once settlement has loaded the default address, so the
        // asserts below wait on it.
        waitUntil(() -> text(a, R.id.tvName).equals("Chen Lin"));
        assertTrue(text(a, R.id.tvAddress).endsWith("18 Wensan Road"));
        // the recommended coupon is taken off: 198 - 10
        assertEquals(MMHLangHelper.getPriceFormat(188.0), text(a, R.id.payPriceText));

        // another address, as the address list hands it back
        a.findViewById(R.id.choose_layout).performClick();
        // Tapping the address row starts the address list for a result; its intent is captured
        // here rather than built.
        Intent list = waitForStart(a);
        assertEquals("baobaowang://person_module/address", list.getDataString());
        assertEquals("settlement", list.getStringExtra("source_page"));
        // The second address of the member's page (index 1) differs from the default shown, so the
        // later endsWith check proves the choice took effect.
        JsonObject other = post("v1/api/order/user/address/page", "{}").getAsJsonObject("data").getAsJsonArray("data").get(1).getAsJsonObject();
        Intent chosen = new Intent().putExtra("addressModel", new Gson().fromJson(other, AddressBean.DataBean.class))
                .putExtra(RouterActivityForResultManager.ONACTIVITYFORRESULTMETHON, list.getStringExtra(RouterActivityForResultManager.ONACTIVITYFORRESULTMETHON));
        // Delivers the chosen address as if the list had finished with RESULT_OK, carrying the
        // same ONACTIVITYFORRESULTMETHON value the list was started with.
        shadowOf(a).receiveResult(list, Activity.RESULT_OK, chosen);
        waitUntil(() -> text(a, R.id.tvAddress).endsWith("200 Tianyaoqiao Road"));

        // the coupon picker: tapping the chosen coupon drops it
        tap(a.getWindow().getDecorView(), "优惠券");
        // The coupon list sits in a dialog that Robolectric does not lay out. Measuring it at
        // exactly 360 by 1000 and laying it out creates its row views, so getChildAt(0) exists.
        RecyclerView coupons = dialogRoot().findViewById(com.renrevex.base_module.R.id.couponSelectRecycler);
        coupons.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 360, 1000);
        // Row 0 is the coupon settlement applied by default. Tapping it again drops it, so the
        // price goes from 188 back to 198.
        coupons.getChildAt(0).performClick();
        assertEquals(MMHLangHelper.getPriceFormat(198.0), text(a, R.id.payPriceText));

        // Spaces the confirm tap from the coupon tap so it is not swallowed as a double tap.
        Thread.sleep(600);
        a.findViewById(R.id.confirmOrder).performClick();
        Intent pay = waitForStart(a);
        assertEquals("baobaowang://order_module/choose_payway", pay.getDataString());
        assertEquals(0, pay.getIntExtra("PARAMS_SOURCE", -1));
        // Reads the order back by the id the pay-method intent carries. The total of 198 shows the
        // dropped coupon reached the backend, and the address shows the new choice did too.
        JsonObject placed = order(pay.getStringExtra("PARAMS_ORDER_ID"));
        assertEquals(1, placed.get("status").getAsInt());
        assertEquals(198, placed.get("totalPrice").getAsDouble(), 0.001);
        assertTrue(placed.get("receiverAddress").getAsString().endsWith("200 Tianyaoqiao Road"));
    }

    @Test
    public void settlementWithoutAnAddressAsksToAddOne() throws Exception {
        // This member has no stored address, so settlement shows a dialog asking to add one
        // instead of loading the order.
        PersonTestHelper.login("13800000002");
        SettlementActivity a = open("baobaowang://order_module/settlement", new RouterParameter(new Intent().putExtra("PARAMS_SETTLEMENT", buyNow())));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tap(dialogRoot(), "去添加");
        assertEquals("baobaowang://person_module/address", waitForStart(a).getDataString());
    }

    @Test
    public void payMethodPageCountsDownAndHandsBackTheChoice() throws Exception {
        ChoosePayWayActivity page = choosePayWay(placeOrder());
        assertTrue(text(page, R.id.tv_price).endsWith("198"));
        // Captures minutes and seconds from the label. For example, 29 and 45 give 29 * 60 + 45 =
        // 1785 seconds left.
        Pattern left = Pattern.compile("(\\d+)分(\\d+)秒后订单失效");
        Matcher m = left.matcher(text(page, R.id.last_time_view));
        assertTrue(m.matches());
        int before = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        // A freshly placed order has at most 1800 seconds (30 minutes) left, and loading should
        // take well under 100 of them.
        assertTrue(before > 1700 && before <= 1800);
        // Advancing the main looper clock by 3 seconds runs the countdown's ticks, so the
        // remaining time must drop by between 1 and 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        m = left.matcher(text(page, R.id.last_time_view));
        assertTrue(m.matches());
        int after = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        assertTrue(after < before && after >= before - 3);

        // Picking a method finishes the page at once with result code 100 and payWay 2 for this
        // row; the caller reads both from its result.
        tap(page.getWindow().getDecorView(), "支付宝支付");
        assertTrue(page.isFinishing());
        assertEquals(100, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("payWay", -1));
    }

    /** Pay-only from a scanned code: the pay-method page for the order, then the wallets' answers. */
    @Test
    public void justPayHandsTheOrderToAlipayAndWeChat() throws Exception {
        String orderId = placeOrder();
        JustPayActivity pay = open("baobaowang://order_module/justpay", new RouterParameter(new Intent().putExtra("orderId", orderId)));
        Intent choose = waitForStart(pay);
        assertEquals("baobaowang://order_module/choose_payway", choose.getDataString());
        // The page is built from a copy of the captured intent, so extras added later do not touch
        // the recorded one.
        ChoosePayWayActivity page = Robolectric.buildActivity(ChoosePayWayActivity.class, new Intent(choose)).setup().get();
        waitUntil(() -> page.choosePayWayManager != null);
        tap(page.getWindow().getDecorView(), "支付宝支付");
        // Alipay gets the order string; with no wallet app here it does not complete
        shadowOf(pay).receiveResult(choose, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitUntil(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The backend records the chosen payment type even though the payment did not complete.
        assertEquals(2, order(orderId).get("paymentType").getAsInt());

        // WeChat (its row only answers with WeChat installed): the request goes to the SDK, which finds no WeChat
        JustPayActivity again = open("baobaowang://order_module/justpay", new RouterParameter(new Intent().putExtra("orderId", orderId)));
        Intent result = new Intent(shadowOf(page).getResultIntent()).putExtra("payWay", 1);
        shadowOf(again).receiveResult(waitForStart(again), 100, result);
        waitUntil(again::isFinishing);
        assertEquals(1, order(orderId).get("paymentType").getAsInt());
        // The payment type switches to 1 while the status stays at the value a newly placed order
        // has.
        assertEquals(1, order(orderId).get("status").getAsInt());
    }

    /** WeChat's answer for a completed payment reaches the pay screen, which opens the success page. */
    @Test
    public void weChatAnswerReachesTheSuccessPage() throws Exception {
        // route yields the exact intent the router builds, so the pay screen sees the same extras
        // as in the app.
        ActivityController<JustPayActivity> pay = Robolectric.buildActivity(JustPayActivity.class,
                route("baobaowang://order_module/justpay", new RouterParameter(new Intent().putExtra("orderId", placeOrder())))).setup();
        // Consumes the pay-method intent the pay screen starts on creation, so the next
        // waitForStart sees only what follows.
        waitForStart(pay.get());
        // WeChat sends its answer to the app's wxapi.WXPayEntryActivity
        PayResp resp = new PayResp();
        // The response is written into a bundle and sent through MMessageActV2 from a bare
        // activity, addressed to the app's wxapi entry class, the way WeChat delivers it.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        Activity wechat = Robolectric.buildActivity(Activity.class).setup().get();
        MMessageActV2.send(wechat, args);
        Intent answer = shadowOf(wechat).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Resolving through the package manager finds which activity the manifest maps that name
        // to. That activity must handle the answer and finish during setup.
        String entry = answer.resolveActivity(wechat.getPackageManager()).getClassName();
        assertTrue(Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), answer).setup().get().isFinishing());

        // The pay screen acts on the stored WeChat result only when it comes back to the front, so
        // pausing and resuming it is what makes it start the success page.
        pay.pause().resume();
        Intent success = waitForStart(pay.get());
        assertEquals("baobaowang://order_module/pay_success", success.getDataString());
        // The default is true, so a missing extra fails this check as well.
        assertFalse(success.getBooleanExtra("PARAMS_IS_TRANSFER", true));
    }

    @Test
    public void bankTransferLeavesTheOrderWaiting() throws Exception {
        String orderId = placeOrder();
        ChoosePayWayActivity page = choosePayWay(orderId);
        tap(page.getWindow().getDecorView(), "银行转账");
        Intent started = waitForStart(page);
        assertEquals("baobaowang://order_module/banktransfer", started.getDataString());
        BankTransferActivity transfer = Robolectric.buildActivity(BankTransferActivity.class, new Intent(started)).setup().get();
        assertEquals("Merchant Supply Co.", text(transfer, R.id.companyName));
        // endsWith ignores whatever currency prefix or formatting comes before the amount.
        assertTrue(text(transfer, R.id.tvShouldPay).endsWith("198"));

        transfer.findViewById(R.id.btnSubmitTransfer).performClick();
        // Submitting before a bank is picked only shows a toast; the screen stays open.
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        tap(transfer.getWindow().getDecorView(), "转账银行：");
        tap(dialogRoot(), "City Bank");
        // The card field is found by its hint because the test does not address it by id.
        byHint(transfer.getWindow().getDecorView(), "请输入转账卡号").setText("6222333344445555");
        transfer.findViewById(R.id.btnSubmitTransfer).performClick();
        waitUntil(transfer::isFinishing);
        // Returns the transfer screen's result to the pay-method page, which answers its own
        // caller with payWay 3.
        shadowOf(page).receiveResult(started, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("payWay", -1));
        JsonObject o = order(orderId);
        // After a submitted transfer, the backend holds status 11 and the bank's name on the
        // order.
        assertEquals(11, o.get("status").getAsInt());
        assertEquals("City Bank", o.get("bankTypeName").getAsString());
    }

    @Test
    public void paySuccessShowsItsHeadAndRecommendations() throws Exception {
        PaySuccessActivity page = open("baobaowang://order_module/pay_success", new RouterParameter(new Intent().putExtra("PARAMS_IS_TRANSFER", false)));
        RecyclerView list = page.findViewById(R.id.listView);
        // More than one item means the head row plus at least one recommended item have arrived.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        ArrayList<View> head = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(head, "支付成功", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the head text, so the head is not repeated in the list.
        assertEquals(1, head.size());

        // A pull down reloads the goods and then lets go, so the page can be pulled again.
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // A drag from y 100 to 500: ten moves of 40 px each (140, 180, … 500) one millisecond
        // apart, then release at 500.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 500, 0));
        // Right after release the layout must already be refreshing, which shows the pull passed
        // its trigger distance.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        // Each check advances the looper by 50 ms, so the reload and the finish animation run
        // until the layout returns to None and can be pulled again.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return refresh.getState() == RefreshState.None;
        });
    }
}
