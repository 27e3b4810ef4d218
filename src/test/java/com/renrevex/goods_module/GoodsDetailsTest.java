/*
 * Robolectric tests of the goods detail page against the backend from ShopTestEnv.start. A page is
 * opened by calling AppJumpUtil on a bare activity and building MMHGoodsDetailsActivity from the
 * Intent its shadow recorded; parameter rows appearing mark the detail reply as bound. Backend
 * state is read directly with ShopTestEnv.post: the favourite flag from the item detail and cart
 * quantities from the cart list. ShopTestEnv.until then polls until the backend and the UI agree.
 * The tests cover the favourite toggle, opening by barcode, and the SKU sheet's stock limits,
 * add-to-cart and buy-now paths.
 */
package com.renrevex.goods_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.goods_module.activity.MMHGoodsDetailsActivity;
import com.renrevex.goods_module.widget.sku.SkuCheckedButton;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {
    private BackendServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MMHGoodsDetailsActivity open(long itemId) throws Exception {
        AppJumpUtil.jumpGoodsDetail(from, itemId);
        // getNextStartedActivity consumes the recorded Intent, so each jump must be read exactly
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        MMHGoodsDetailsActivity page = Robolectric.buildActivity(MMHGoodsDetailsActivity.class, intent).setup().get();
        ViewGroup params = page.findViewById(R.id.llGoodsParams);
        // The page fills the parameter list only after the detail reply is bound, so an empty list
        // means it is still loading.
        ShopTestEnv.until(() -> params.getChildCount() > 0);
        return page;
    }

    private static boolean collected(long itemId) throws Exception {
        // Asks the backend directly for the item detail and reads its collectFlag, which is
        // independent of what the page shows.
        return ShopTestEnv.post("v1/api/item/item/" + itemId, null).get("collectFlag").getAsBoolean();
    }

    /**
     * Wraps the checked exception so that the check can run inside an until lambda; it always
     * looks at goods 101.
     */
    private static boolean collectedOrNot(boolean want) {
        try {
            return collected(101) == want;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the bottom bar's favourite shows the icon. */
    private static boolean shows(MMHGoodsDetailsActivity page, int icon) {
        // Index 1 of getCompoundDrawables is the top drawable; it is compared with the resource it
        // was created from.
        return shadowOf(((TextView) page.findViewById(R.id.tv_collect)).getCompoundDrawables()[1]).getCreatedFromResId() == icon;
    }

    @Test
    public void detailWithParametersAndFavouriteToggle() throws Exception {
        MMHGoodsDetailsActivity page = open(101);
        // Goods 101 has two parameter rows.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.llGoodsParams)).getChildCount());
        TextPaint ink = new TextPaint(); // the price's ¥ is drawn red, as its spans give it, not transparent
        // Every span over the first character is applied in order, so the colour left on the paint
        // is the one the last span sets.
        for (CharacterStyle span : ((Spanned) ((TextView) page.findViewById(R.id.tvPrice)).getText()).getSpans(0, 1, CharacterStyle.class)) span.updateDrawState(ink);
        assertEquals(0xFFFF0000, ink.getColor());

        Thread.sleep(600); // the app drops a second tap within 0.5 s of the last one (SingleClick)
        page.findViewById(R.id.fra_collect).performClick();
        ShopTestEnv.until(() -> collectedOrNot(true) && shows(page, R.mipmap.ic_collect_yes)); // the reply reached the app
        // Both the backend and the icon have switched, so a second tap after the wait below
        // toggles back.
        assertTrue(collected(101));
        Thread.sleep(600);
        page.findViewById(R.id.fra_collect).performClick();
        ShopTestEnv.until(() -> collectedOrNot(false) && shows(page, R.mipmap.ic_collect_no));
        assertFalse(collected(101));
    }

    @Test
    public void openedByBarcodeTheFavouriteIsTheScannedGoods() throws Exception {
        AppJumpUtil.jumpGoodsDetailByCode(from, "6900000001011"); // a SKU of goods 101
        MMHGoodsDetailsActivity page = Robolectric.buildActivity(MMHGoodsDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup params = page.findViewById(R.id.llGoodsParams);
        ShopTestEnv.until(() -> params.getChildCount() > 0);
        // Called before the tap, as the detail test waits before each tap.
        ShopTestEnv.routeGap();
        // The page was opened by a SKU code, yet the favourite must land on goods 101, which owns
        // that SKU.
        page.findViewById(R.id.fra_collect).performClick();
        ShopTestEnv.until(() -> collectedOrNot(true) && shows(page, R.mipmap.ic_collect_yes));
        assertTrue(collected(101));
    }

    /** How many of the SKU the member's cart holds at the backend. */
    private static long inCart(long skuId) {
        try {
            // Walks suppliers, then cart groups, then item lines, and returns the buyNum of the
            // first line with that SKU; with no such line it returns 0.
            for (JsonElement supplier : ShopTestEnv.post("v1/api/order/cart/list", "{}").getAsJsonArray("supplierCartList"))
                for (JsonElement group : supplier.getAsJsonObject().getAsJsonArray("cartList"))
                    for (JsonElement line : group.getAsJsonObject().getAsJsonArray("itemList"))
                        if (line.getAsJsonObject().get("itemSkuId").getAsLong() == skuId) return line.getAsJsonObject().get("buyNum").getAsLong();
            return 0;
        } catch (Exception e) {
            // Wrapped so that it can be called from an until lambda.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the clock until the sheet has slid out (it may first wait for the app to get a reply). */
    private static void slideOut(Dialog sheet) throws InterruptedException {
        ShopTestEnv.until(() -> {
            // Advancing the main looper clock 20 ms per poll moves the slide-out animation along;
            // without it the sheet stays showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !sheet.isShowing();
        });
    }

    @Test
    public void skuDialogChoosesCountsAddsToCartAndBuysNow() throws Exception {
        MMHGoodsDetailsActivity page = open(201); // sizes S (40 in stock), M (none), L (25)
        page.findViewById(R.id.bt_join_cart).performClick();
        // The sheet shown by "join cart"; the same Dialog is shown again by "buy now".
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ViewGroup sizes = sheet.findViewById(R.id.flexboxlayout);
        // The flexbox children follow the SKU order S, M, L.
        SkuCheckedButton s = (SkuCheckedButton) sizes.getChildAt(0), m = (SkuCheckedButton) sizes.getChildAt(1),
                l = (SkuCheckedButton) sizes.getChildAt(2);
        assertTrue(s.isChecked()); // the first SKU in stock comes chosen
        m.performClick(); // no stock: disabled, the choice stays
        assertFalse(m.isUnabled());
        assertTrue(s.isChecked() && !m.isChecked());

        l.performClick();
        TextView chosen = page.findViewById(R.id.tvAlreadySelectedSku);
        // The page's chosen-SKU text may update after the click, so it is polled.
        ShopTestEnv.until(() -> "L".contentEquals(chosen.getText()));
        assertEquals("L", chosen.getText().toString());
        TextView count = sheet.findViewById(R.id.tv_sel_num);
        count.setText("99"); // past the stock: held at the 25 in stock
        // The rewrite to 25 happens at once, inside setText.
        assertEquals("25", count.getText().toString());
        sheet.findViewById(R.id.bt_add_num).performClick();
        // At the limit, the plus button shows this toast instead of raising the count.
        assertEquals("库存紧张，最多只能买25件哦", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.btnConfirm).performClick(); // opened from "join cart": adds to the cart
        // SKU 2013 is the L size just chosen, and all 25 are added.
        ShopTestEnv.until(() -> inCart(2013) == 25);
        assertEquals(25, inCart(2013));
        slideOut(sheet);
        assertFalse(sheet.isShowing());

        page.findViewById(R.id.bt_buy_now).performClick();
        // The same sheet is reused, and it keeps L and the count of 25 from before.
        sheet.findViewById(R.id.btnConfirm).performClick(); // now from "buy now": on to settlement
        slideOut(sheet);
        assertFalse(sheet.isShowing());
        Intent settle = shadowOf(page).getNextStartedActivity();
        // Settlement is started through this deep link rather than an explicit class.
        assertEquals("baobaowang://order_module/settlement", settle.getDataString());
        SettlementParamsBean params = (SettlementParamsBean) settle.getSerializableExtra("PARAMS_SETTLEMENT");
        // The cart flag is false because buying now bypasses the cart.
        assertFalse(params.getCartFlag());
        assertEquals(2013, params.getParams().getSupplierItemSkuRelId());
        // The count of 25 carried over from the earlier choice in the sheet.
        assertEquals(25, params.getParams().getBuyNum());
    }
}
