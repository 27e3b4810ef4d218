/*
 * Drives the order confirmation page against a backend started for each test. The test builds a
 * one-item order and opens SettlementActivity from the intent that jumpSettlement starts. It taps
 * the coupon row once the row has a listener, then taps in the coupon sheet that opens. The first
 * tap on the recommended coupon clears the choice: the page shows the no-coupon text while the
 * sheet stays open. A second tap chooses the coupon again: the page shows the discount and the
 * sheet closes after its slide-out.
 */
package com.renrevex.base_module.widget.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.R;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.order_module.settlement.activity.SettlementActivity;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The coupon picker as the order confirmation page uses it. */
@RunWith(RobolectricTestRunner.class)
public class CouponSelectTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, kept here so tearDown can stop it.
        server = ShopTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view under root whose text contains text, or null. */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // the first match in traversal order is returned.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void unchoosingAndChoosingTheCouponIsReportedToTheOrder() throws Exception {
        // One unit of item 101 with SKU relation 1011 is the order the backend prices for this
        // page.
        CartInsertGoodsParamsBean goods = new CartInsertGoodsParamsBean();
        goods.setItemId(101);
        goods.setSupplierItemSkuRelId(1011);
        goods.setBuyNum(1);
        SettlementParamsBean params = new SettlementParamsBean();
        params.setParams(goods);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppJumpUtil.jumpSettlement(from, params);
        // The page is built from the intent jumpSettlement started, so it receives the same extras
        // it would at runtime.
        SettlementActivity page = Robolectric.buildActivity(SettlementActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // The match is the label's text view, so the loop below climbs parents up to the
        // MMHSectionItemView row, which is what takes the tap.
        View couponRow = shown(root, "优惠券");
        while (!(couponRow instanceof MMHSectionItemView)) couponRow = (View) couponRow.getParent();
        // The row answers taps once the order's coupons (one: 10 off 100, recommended) are in
        ShopTestEnv.until(couponRow::hasOnClickListeners);
        couponRow.performClick();
        // The sheet is the newest dialog, the one the row's tap showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.couponSelectRecycler);

        // Each tap reads child 0 right after ShopTestEnv.lay(list), so it goes to the row
        // currently in the laid-out list.
        ShopTestEnv.lay(list);
        list.getChildAt(0).performClick(); // the recommended coupon: unchosen
        // The check looks at the page, not the sheet: the unchoosing reaches the order while the
        // sheet is still open.
        assertNotNull(shown(root, "不使用优惠券"));
        assertTrue(sheet.isShowing());

        ShopTestEnv.lay(list);
        list.getChildAt(0).performClick();
        assertNotNull(shown(root, "优惠\uffe510.0"));
        assertNull(shown(root, "不使用优惠券"));
        // the sheet slides out first: 250 ms from the frame its animation starts on
        for (int i = 0; i < 100 && sheet.isShowing(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(sheet.isShowing());
    }
}
