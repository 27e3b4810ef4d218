/*
 * Drives the cart screens, both the tab fragment and the standalone CartActivity, against a local
 * backend that each test starts in setUp and stops in tearDown. Each test seeds cart lines and
 * promotions through the backend's endpoints and store data, opens a screen, then checks two
 * sides: the adapter's partition list and laid-out rows, and the backend's own cart as read back
 * through cart/list. Reloads arrive after each tap, so every action is followed by a
 * ShopTestEnv.until condition before anything is asserted. The helpers below only read state; none
 * of them changes the cart.
 */
package com.renrevex.cart_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.cart_module.part.bar.prom.CartPromBean;
import com.renrevex.cart_module.part.bar.store.CartStoreBarView;
import com.renrevex.cart_module.part.gift.CartGiftBean;
import com.renrevex.cart_module.part.goods.CartGoodsBean;
import com.renrevex.cart_module.part.goods.CartGoodsStatus;
import com.renrevex.cart_module.part.goods.CartGoodsView;
import com.renrevex.cart_module.view.CartActivity;
import com.renrevex.cart_module.view.CartFragment;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.mmh_ui_module.TabHostActivity;
import com.renrevex.mmh_ui_module.part.MMHPartType;
import com.renrevex.partition_library.BasePartitionAdapter;
import com.renrevex.partition_library.IPartitionBean;
import com.renrevex.person_module.PersonTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Held so that tearDown can stop the server that setUp started.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The body is built by string concatenation, so the numbers go in bare: add(1011, 2) posts
     * {"supplierItemSkuRelId":1011,"buyNum":2}.
     */
    private static void add(long skuId, int n) throws Exception {
        ShopTestEnv.post("v1/api/order/cart/insert", "{\"supplierItemSkuRelId\":" + skuId + ",\"buyNum\":" + n + "}");
    }

    /** Puts the twin formula (1012) in the cart, then sells its whole stock by a buy-now order: the line turns invalid. */
    private static void addInvalidLine() throws Exception {
        add(1012, 1);
        // cartFlag false places the order directly instead of settling the cart, so the cart line
        // added just before stays in the cart while the SKU's stock is used up.
        ShopTestEnv.post("v1/api/order/order/confirm", "{\"cartFlag\":false,\"params\":{\"supplierItemSkuRelId\":1012,\"buyNum\":20}}");
    }

    /** The backend's cart line for the SKU: "buyNum/selected", or "-" when absent; the invalid lines apart. */
    private static String line(long skuId) {
        // Checked exceptions from the post are wrapped so that line has no throws clause and can
        // be called inside the lambdas given to ShopTestEnv.until.
        try {
            com.google.gson.JsonObject cart = ShopTestEnv.post("v1/api/order/cart/list", "{}");
            // Walks suppliers, then their cartList groups, then itemList, and returns on the first
            // matching SKU; for example, 2 pieces still ticked give "2/true".
            for (JsonElement supplier : cart.getAsJsonArray("supplierCartList"))
                for (JsonElement group : supplier.getAsJsonObject().getAsJsonArray("cartList"))
                    for (JsonElement l : group.getAsJsonObject().getAsJsonArray("itemList"))
                        if (l.getAsJsonObject().get("itemSkuId").getAsLong() == skuId)
                            return l.getAsJsonObject().get("buyNum").getAsInt() + "/" + l.getAsJsonObject().get("selectedFlag").getAsBoolean();
            // Only reached when no valid line matches, so a SKU found in both places reports its
            // valid line.
            for (JsonElement l : cart.getAsJsonArray("invalidCartList"))
                if (l.getAsJsonObject().get("itemSkuId").getAsLong() == skuId) return "invalid";
            // "-" means the backend no longer holds the line, as after the invalid clear or a
            // delete.
            return "-";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cart's part types, before the recommendations. */
    private static String parts(RecyclerView recycler) {
        List<Integer> types = new ArrayList<>();
        // Types of 100 and above are left out, which keeps the recommendation entries out of the
        // string; the result is List.toString, for example "[3, 2, 4, 5]".
        for (IPartitionBean part : ((BasePartitionAdapter) recycler.getAdapter()).getList())
            if (part.getPartitionType() < 100) types.add(part.getPartitionType());
        return types.toString();
    }

    /** Whether the list still ends in the recommended goods. */
    private static boolean recommends(RecyclerView recycler) {
        List<? extends IPartitionBean> list = ((BasePartitionAdapter) recycler.getAdapter()).getList();
        // Looks only at the last entry, and an empty list throws instead of returning false.
        return list.get(list.size() - 1).getPartitionType() == MMHPartType.Companion.getTYPE_RECOMMEND_LIST();
    }

    /** The buy count in the adapter's data for the goods with the title. */
    private static int count(RecyclerView recycler, String title) {
        // Goods come as one CartGoodsBean part holding several lines, so the inner loop is needed.
        // The first title match wins, and -1 means no match, which keeps an until waiting.
        for (IPartitionBean part : ((BasePartitionAdapter) recycler.getAdapter()).getList())
            if (part instanceof CartGoodsBean)
                for (CartGoodsBean.CartGoodsData goods : ((CartGoodsBean) part).getData())
                    if (title.equals(goods.getTitle())) return goods.getCount();
        return -1;
    }

    /** The laid-out goods row showing the title. */
    private static CartGoodsView goods(RecyclerView recycler, String title) {
        // Only rows that exist after layout are searched, so a goods row outside the laid-out area
        // raises the AssertionError.
        ShopTestEnv.lay(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (row instanceof CartGoodsView && title.contentEquals(((TextView) row.findViewById(R.id.cartGoodsTitle)).getText()))
                return (CartGoodsView) row;
        }
        throw new AssertionError("no goods row " + title);
    }

    /** The titles of the laid-out gift rows. */
    private static List<String> gifts(RecyclerView recycler) {
        // Gift rows are recognised by having a cartGiftTitle view, whatever their view class.
        ShopTestEnv.lay(recycler);
        List<String> gifts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            if (recycler.getChildAt(i).findViewById(R.id.cartGiftTitle) != null) gifts.add(text(recycler.getChildAt(i), R.id.cartGiftTitle));
        return gifts;
    }

    private static String text(View root, int id) {
        // Throws when the id is missing or is not a TextView, which fails the test at the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsStoresPromotionsGiftsTotalsSelectsAndSettles() throws Exception {
        add(1011, 2); // Hangzhou: 396, past the 300 reduction
        // 2011 and 3011 together make up the Shanghai 207. Once 1011 is unticked, the total falls
        // to exactly 207.
        add(2011, 1);
        add(3011, 2); // Shanghai: 207, past the 150 gift threshold
        addInvalidLine();
        // A second gift in stock for the Shanghai promotion (choose one), after the default.
        ShopTestEnv.store.promotions().get(1).getAsJsonArray("gifts").add(JsonParser.parseString("{\"promotionGiftId\":23,\"skuId\":1021,\"giftNum\":5}"));
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get();
        View root = host.show(new CartFragment()).getView();
        RecyclerView recycler = root.findViewById(R.id.cartRecycler);
        // The cart and the recommendations both have to be present before the layout can be
        // asserted; type 6 is the invalid bar.
        ShopTestEnv.until(() -> parts(recycler).contains("6") && recommends(recycler));
        // Per store: its bar, the promotion bar, the goods, the chosen gifts; then the invalid bar and goods.
        assertEquals("[3, 2, 4, 5, 3, 2, 4, 5, 6, 4]", parts(recycler));
        assertEquals("总计：¥573", text(root, R.id.cartBottomPriceTotal)); // 396 - 30 + 207
        assertEquals("为您节省：¥30", text(root, R.id.cartBottomPriceSave));
        // The settle count is the number of ticked pieces, 2 + 1 + 2 = 5. The invalid line is not
        // counted.
        assertEquals("结算(5)", text(root, R.id.cartBottomSettle));
        // Only the chosen gift of a choose-one promotion gets a row, although the promotion now
        // offers more.
        assertEquals(1, gifts(recycler).size());
        assertTrue(gifts(recycler).get(0).endsWith("BuildIt soft blocks 30 pcs")); // after its tag

        // Change the gift in the sheet: the backend keeps the new one and the reloaded cart shows it.
        PersonTestHelper.click(root, "更换赠品");
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.cartGiftRecycler);
        ShopTestEnv.lay(choices);
        // Three choices, with the one added above after the default; index 2 is the last of them.
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(2).performClick();
        sheet.findViewById(R.id.cartGiftConfirm).performClick();
        ShopTestEnv.until(() -> {
            // Each poll advances the main looper by 20 ms so that the sheet's exit animation can
            // end and isShowing turn false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the sheet slides out
            return !sheet.isShowing() && gifts(recycler).get(0).endsWith("MilkyWay follow-on formula 800g");
        });
        assertEquals(1, gifts(recycler).size());
        assertTrue(gifts(recycler).get(0).endsWith("MilkyWay follow-on formula 800g"));

        // Unselect a line: the backend flips it and the totals follow.
        goods(recycler, "MilkyWay infant formula 800g").findViewById(R.id.cartGoodsSelectContainer).performClick();
        // Unticking 1011 leaves 1 + 2 = 3 ticked pieces. The backend is checked only after the
        // screen has changed.
        ShopTestEnv.until(() -> "结算(3)".equals(text(root, R.id.cartBottomSettle)));
        assertEquals("2/false", line(1011));
        assertEquals("总计：¥207", text(root, R.id.cartBottomPriceTotal));
        assertTrue(recommends(recycler)); // the cart-only reload keeps the recommendations

        // Select its store again: the store's unselected lines flip back.
        ShopTestEnv.lay(recycler);
        // Child 0 is the first store bar, the list's first part type (3); the name check below
        // confirms that it is Hangzhou.
        CartStoreBarView store = (CartStoreBarView) recycler.getChildAt(0);
        assertEquals("Hangzhou Warehouse", text(store, R.id.cartStoreName));
        store.findViewById(R.id.cartStoreSelectContainer).performClick();
        // Reticking the store brings back 1011's 2 pieces, so the count returns to 5.
        ShopTestEnv.until(() -> "结算(5)".equals(text(root, R.id.cartBottomSettle)));
        assertEquals("2/true", line(1011));

        root.findViewById(R.id.cartBottomSettle).performClick();
        Intent settle = shadowOf(host).getNextStartedActivity();
        assertEquals("baobaowang://order_module/settlement", settle.getDataString());
        // A settle from the cart carries cartFlag true, unlike the direct order in addInvalidLine.
        assertTrue(((SettlementParamsBean) settle.getSerializableExtra("PARAMS_SETTLEMENT")).getCartFlag());
    }

    @Test
    public void cartPageChangesCountsClearsInvalidAndDeletes() throws Exception {
        add(1011, 1);
        add(2013, 25); // all 25 in stock
        add(3011, 1); // a line of less stock (14 left) in the same store
        addInvalidLine();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The jump intent from a plain Activity is what builds CartActivity, so the app's own
        // route to the page is used.
        AppJumpUtil.jumpCartActivity(from);
        Activity page = Robolectric.buildActivity(CartActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView recycler = page.findViewById(R.id.cartRecycler);
        // Only the invalid bar is awaited here, not the recommendations.
        ShopTestEnv.until(() -> parts(recycler).contains("6"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cartTitleBack).getVisibility());

        goods(recycler, "MilkyWay infant formula 800g").findViewById(R.id.bt_add_num).performClick();
        // The count is read from the adapter's data, which changes only after the reload that
        // follows the tap.
        ShopTestEnv.until(() -> count(recycler, "MilkyWay infant formula 800g") == 2); // the app's reload after the change
        assertEquals("2/true", line(1011));
        // Each reloaded row shows its own line's count, not one cut to the stock of the line the row showed before.
        assertEquals("25", text(goods(recycler, "SoftCloud tape diapers"), R.id.tv_sel_num));
        assertEquals("1", text(goods(recycler, "BuildIt soft blocks 30 pcs"), R.id.tv_sel_num));
        // 2013 already holds its 25 in stock, so the plus is refused with a toast and the backend
        // line stays at 25.
        goods(recycler, "SoftCloud tape diapers").findViewById(R.id.bt_add_num).performClick(); // past the stock
        assertEquals("库存紧张，最多只能买25件哦", ShadowToast.getTextOfLatestToast());
        assertEquals("25/true", line(2013));

        // cartInvalidClear is looked up from the whole page, so the rows are laid out first.
        ShopTestEnv.lay(recycler);
        page.findViewById(R.id.cartInvalidClear).performClick();
        ShopTestEnv.until(() -> !parts(recycler).contains("6"));
        assertEquals("-", line(1012));
        // Only the invalid bar (6) and its goods (4) are gone; both store blocks are left as they
        // were.
        assertEquals("[3, 2, 4, 5, 3, 2, 4, 5]", parts(recycler)); // the invalid bar and its goods leave the list

        // A long press asks to delete the line and is consumed.
        assertTrue(goods(recycler, "BuildIt soft blocks 30 pcs").performLongClick());
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");

        // Edit mode: tick a line, delete it after the confirm dialog.
        page.findViewById(R.id.cartRight).performClick();
        goods(recycler, "MilkyWay infant formula 800g").findViewById(R.id.cartGoodsSelectContainer).performClick();
        page.findViewById(R.id.cartBottomDel).performClick();
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ShopTestEnv.until(() -> "-".equals(line(1011)));
        assertEquals("-", line(1011));
        assertEquals("25/true", line(2013));
        // The other two lines keep their counts and ticks, so the delete removed only the line
        // ticked in edit mode.
        assertEquals("1/true", line(3011));
    }

    @Test
    public void eachGiftPromotionOffersOnlyItsOwnGifts() throws Exception {
        // 3 pieces at 59 each make 177, which passes both the 150 threshold and the 100 of the
        // promotion added below.
        add(3011, 3); // Shanghai: 177, past the 150 gift threshold and a second promotion's 100
        // A second gift promotion (type 2) for supplier 2 with a single gift, choose at most 1.
        ShopTestEnv.store.promotions().add(JsonParser.parseString("{\"promotionId\":3,\"supplierId\":2,\"type\":2,\"typeName\":\"Gift\","
                + "\"fullPrice\":100.0,\"mostChooseNum\":1,\"gifts\":[{\"promotionGiftId\":31,\"skuId\":1021,\"giftNum\":5}]}").getAsJsonObject());
        View root = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get().show(new CartFragment()).getView();
        RecyclerView recycler = root.findViewById(R.id.cartRecycler);
        ArrayList<View> changes = new ArrayList<>();
        // Each poll lays out again and searches from scratch. The list is cleared first because
        // findViewsWithText appends to it.
        ShopTestEnv.until(() -> {
            ShopTestEnv.lay(recycler);
            changes.clear();
            root.findViewsWithText(changes, "更换赠品", View.FIND_VIEWS_WITH_TEXT);
            return changes.size() == 2;
        });
        changes.get(1).performClick(); // the second promotion's one gift, not the first one's two as well
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.cartGiftRecycler);
        ShopTestEnv.lay(choices);
        // The sheet lists only the second promotion's one gift.
        assertEquals(1, choices.getChildCount());
    }

    @Test
    public void reusedGiftSheetTakesAShorterGiftList() throws Exception {
        CartFragment cart = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get().show(new CartFragment());
        List<CartGiftBean.CartGiftData> gifts = new ArrayList<>();
        for (int i = 0; i < 4; i++) gifts.add(new CartGiftBean.CartGiftData());
        gifts.forEach(g -> g.setTitle("Gift"));
        gifts.get(2).setStatus(CartGoodsStatus.Companion.getTYPE_SELECT());
        CartPromBean.CartPromData first = new CartPromBean.CartPromData(), second = new CartPromBean.CartPromData();
        first.setMostChooseNum(1);
        // subList views share the same CartGiftData objects, so a status change in the sheet shows
        // up in gifts.
        first.setGiftDataList(gifts.subList(0, 3)); // the third of three chosen
        second.setMostChooseNum(1);
        second.setGiftDataList(gifts.subList(3, 4)); // another promotion's one gift, none chosen
        cart.getGiftList(first, 0);
        // The second call opens the latest sheet with one gift; row 0 must map to gifts[3], not to
        // row 0 of the earlier list of three.
        cart.getGiftList(second, 1);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.cartGiftRecycler);
        ShopTestEnv.lay(choices);
        choices.getChildAt(0).performClick();
        assertEquals(CartGoodsStatus.Companion.getTYPE_SELECT(), gifts.get(3).getStatus());
    }

    @Test
    public void titleSwitchesCityStoresItAndReloads() throws Exception {
        add(1011, 1);
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get();
        View root = host.show(new CartFragment()).getView();
        RecyclerView recycler = root.findViewById(R.id.cartRecycler);
        // Waits for the first load, with only 1011 in the cart.
        ShopTestEnv.until(() -> parts(recycler).contains("4"));
        // Added after that load, so the store count changes only if the city switch reloads the
        // cart.
        add(2011, 1); // only a reload shows it
        root.findViewById(R.id.cartTitleContainer).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        // The address dialog's pager creates its pages only during layout, and the location list
        // sits in one of them.
        ShopTestEnv.lay(address.getWindow().getDecorView()); // the pager adds its pages
        RecyclerView places = address.findViewById(R.id.addressLocationRecycler);
        ShopTestEnv.until(() -> { ShopTestEnv.lay(places); return places.getChildCount() == 2; });
        for (int i = 0; i < 2; i++) {
            ArrayList<View> found = new ArrayList<>();
            places.getChildAt(i).findViewsWithText(found, "200 Tianyaoqiao Road", View.FIND_VIEWS_WITH_TEXT);
            // Both places are scanned, and only the row showing the Shanghai address text is
            // clicked.
            if (!found.isEmpty()) places.getChildAt(i).performClick(); // the Shanghai address
        }
        // The switch takes effect only after this confirm dialog.
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认切换");
        ShopTestEnv.until(() -> parts(recycler).equals("[3, 2, 4, 5, 3, 2, 4, 5]"));
        assertEquals("[3, 2, 4, 5, 3, 2, 4, 5]", parts(recycler)); // both stores now
        // The chosen address is also saved through AddressStorageUtil, and the title starts with
        // its city.
        assertEquals("310104", AddressStorageUtil.INSTANCE.getSelectAddress().getDistrictCode());
        assertTrue(text(root, R.id.cartTitle).startsWith(AddressStorageUtil.INSTANCE.getSelectAddress().getCity()));
    }
}
