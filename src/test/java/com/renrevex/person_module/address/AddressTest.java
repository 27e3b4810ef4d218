/*
 * Exercises the address book screens against a backend started fresh and logged in before every
 * test, so each test begins from the seed's addresses. Screens are reached through router URLs
 * with PersonTestHelper.open, follow-up screens are built from the intents an activity starts, and
 * results are handed back by hand with receiveResult. Rows and clickable views are found by the
 * text they show, and backend() reads the list endpoint so assertions can compare the screen with
 * stored data. The tests cover adding with validation toasts, setting a default, editing,
 * deleting, a member with no addresses, and choosing an address from settlement.
 */
package com.renrevex.person_module.address;

import static com.renrevex.person_module.PersonTestHelper.open;
import static com.renrevex.person_module.PersonTestHelper.post;
import static com.renrevex.person_module.PersonTestHelper.waitForStart;
import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrevex.base_module.baselist.BaseListActivity;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean;
import com.renrevex.order_module.settlement.activity.SettlementActivity;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.address.view.AddressDetailsActivity;
import com.renrevex.person_module.address.view.AddressListActivity;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The address book from the person centre (manage) and from the settlement screen (choose). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A new backend per test reloads the seed store, so changes made by one test do not reach the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        // Stops the server so the next start() can bind its port again.
        PersonTestHelper.stop();
    }

    /** The member's addresses at the backend, as the list endpoint gives them (default first). */
    static JsonArray backend() throws Exception {
        // Reads the first page of up to 20; tests index into it, so the endpoint's order matters
        // to them.
        return post("v1/api/order/user/address/page", "pageNum=1&pageSize=20").getAsJsonObject("data").getAsJsonArray("data");
    }

    public static int rows(BaseListActivity<?, ?, ?> list) {
        // Counts adapter items rather than laid-out rows, so it can be polled before any layout
        // has run.
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    public static View row(BaseListActivity<?, ?, ?> list, int i) {
        ViewGroup rv = list.getRecyclerView();
        // Measures and lays out the list so view holders exist; without it
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return list.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T build(Intent intent) throws Exception {
        // Resolves the target activity class from the intent through the package manager, then
        // builds and sets up that activity with the intent.
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        return (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The form row titled title. */
    public static MMHSectionItemView item(View root, String title) {
        // findViewsWithText matches substrings without regard to case, so a match is only a
        // candidate.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Climbs from the match, itself included, through its ancestors to a section row whose
            // own getText equals title exactly.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p instanceof MMHSectionItemView && title.equals(((MMHSectionItemView) p).getText().toString())) return (MMHSectionItemView) p;
            }
        }
        // No matching row fails the test, with the title in the message.
        throw new AssertionError("no row " + title);
    }

    /** Taps the clickable view that holds the text (waits until the text is shown). */
    public static void tap(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Searches again on each poll because the text may appear only after a dialog or list has
        // loaded.
        waitUntil(() -> {
            found.clear();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Keeps only exact matches, since the search also returns substring and
            // case-insensitive hits.
            found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
            return !found.isEmpty();
        });
        // Takes the last exact match, then climbs to the first ancestor with a click listener.
        View v = found.get(found.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Picks a region in the address dialog: province, city, district. */
    public static void pickRegion(MMHSectionItemView regionRow, String... names) throws InterruptedException {
        // The region picker opens as a dialog, so the latest dialog is the picker.
        regionRow.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Taps the names in order; tap waits for each next level to show before clicking.
        for (String name : names) tap(dialog, name);
    }

    @Test
    public void addingAsksForEachMissingFieldThenSavesTheAddress() throws Exception {
        AddressListActivity list = open("baobaowang://person_module/address", null);
        // The seed member has two addresses; wait until both are listed.
        waitUntil(() -> rows(list) == 2);
        list.findViewById(R.id.addressAddBtn).performClick();
        // The add button starts the form by intent, so the test builds the form from that intent.
        Intent toForm = waitForStart(list);
        // Builds from a copy, so toForm stays as recorded for receiveResult below.
        AddressDetailsActivity form = build(new Intent(toForm));

        // An empty form fails on the recipient name first; each later submit shows the next
        // missing field.
        form.findViewById(R.id.addressAddBtn).performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        item(form.getWindow().getDecorView(), "收件人：").getDetailTextView().setText("Wang Fang");
        item(form.getWindow().getDecorView(), "联系电话：").getDetailTextView().setText("13900000003");
        form.findViewById(R.id.addressAddBtn).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        MMHSectionItemView region = item(form.getWindow().getDecorView(), "所在地区：");
        pickRegion(region, "Zhejiang", "Hangzhou", "Gongshu");
        // The row shows province, city and district names joined with no separator.
        assertEquals("ZhejiangHangzhouGongshu", region.getDetailText().toString());
        form.findViewById(R.id.addressAddBtn).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // Failed validations sent nothing: the backend still holds two addresses.
        assertEquals(2, backend().size());

        ((EditText) form.findViewById(R.id.detailsAddress)).setText("5 Moganshan Road");
        form.findViewById(R.id.addressAddBtn).performClick();
        // The form finishes after the save, so wait for that before reading the backend.
        waitUntil(form::isFinishing);
        // The new address comes third, after the two seed ones.
        JsonObject added = backend().get(2).getAsJsonObject();
        assertEquals("Wang Fang", added.get("realName").getAsString());
        // The stored area code comes from the district picked in the dialog.
        assertEquals("330105", added.get("areaCode").getAsString());
        assertEquals("5 Moganshan Road", added.get("address").getAsString());
        // Passes the form's result to the list by hand, as onActivityResult would receive it.
        shadowOf(list).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The list reloads on that result and shows the third row.
        waitUntil(() -> rows(list) == 3);
    }

    @Test
    public void setsDefaultEditsAndDeletesButKeepsTheShopAddress() throws Exception {
        AddressListActivity list = open("baobaowang://person_module/address", null);
        waitUntil(() -> rows(list) == 2);
        // The shop address is listed first and can be neither edited nor deleted.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.deleteAddress).getVisibility());
        // Id of the second address, which the tap below makes the default.
        long other = backend().get(1).getAsJsonObject().get("id").getAsLong();

        // Row 1 is the non-default address; its selector makes it the default.
        row(list, 1).findViewById(R.id.default_address_select).performClick();
        // The list reloads and shows the new default.
        waitUntil(() -> rows(list) == 2 && shadowOf(((ImageView) row(list, 1).findViewById(R.id.default_address_select)).getDrawable())
                .getCreatedFromResId() == R.drawable.base_select_press);
        // The backend lists the default first, so index 0 now has this id.
        assertEquals(other, backend().get(0).getAsJsonObject().get("id").getAsLong());

        row(list, 1).findViewById(R.id.editAddress).performClick();
        Intent toForm = waitForStart(list);
        // This extra tells the form to edit rather than add.
        assertEquals("editAddress", toForm.getStringExtra("updateAddress"));
        AddressDetailsActivity form = build(new Intent(toForm));
        // The form is prefilled with the chosen address's recipient.
        assertEquals("Chen Lin", item(form.getWindow().getDecorView(), "收件人：").getDetailText().toString());
        ((EditText) form.findViewById(R.id.detailsAddress)).setText("300 Tianyaoqiao Road");
        form.findViewById(R.id.addressAddBtn).performClick();
        waitUntil(form::isFinishing);
        // The edited address is still first because it stays the default.
        JsonObject edited = backend().get(0).getAsJsonObject();
        assertEquals(other, edited.get("id").getAsLong());
        assertEquals("300 Tianyaoqiao Road", edited.get("address").getAsString());
        // Editing keeps the default flag.
        assertTrue(edited.get("defaultFlag").getAsBoolean());

        // Row 1 is the address just edited; deleting asks for confirmation in a dialog.
        row(list, 1).findViewById(R.id.deleteAddress).performClick();
        PersonTestHelper.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Only the shop address remains, both on screen and at the backend.
        waitUntil(() -> rows(list) == 1);
        assertEquals(1, backend().size());
    }

    @Test
    public void aMemberWithoutAddressesGetsTheAddTip() throws Exception {
        // Signs in as a second seed member with no addresses; this replaces the token set in
        // setUp.
        PersonTestHelper.login("13800000002");
        AddressListActivity list = open("baobaowang://person_module/address", null);
        // With an empty list the add tip is the tap target; tap waits for it to appear.
        tap(list.getWindow().getDecorView(), "新增地址");
        // The tip opens the form in add mode.
        assertEquals("addAddress", waitForStart(list).getStringExtra("updateAddress"));
    }

    @Test
    public void settlementTakesTheChosenAddress() throws Exception {
        // Buy-now parameters for one unit of one SKU, which settlement reads from the
        // PARAMS_SETTLEMENT extra.
        CartInsertGoodsParamsBean goods = new CartInsertGoodsParamsBean();
        goods.setSupplierItemSkuRelId(1021);
        goods.setBuyNum(1);
        SettlementParamsBean params = new SettlementParamsBean();
        params.setParams(goods);
        RouterParameter extras = new RouterParameter();
        extras.putExtra("PARAMS_SETTLEMENT", params);
        SettlementActivity settlement = open("baobaowang://order_module/settlement", extras);
        TextView address = settlement.findViewById(com.renrevex.order_module.R.id.tvAddress);
        // Settlement loads the default address first; wait until its street is shown.
        waitUntil(() -> address.getText().toString().endsWith("18 Wensan Road"));

        settlement.findViewById(com.renrevex.order_module.R.id.choose_layout).performClick();
        Intent toList = waitForStart(settlement);
        // The list is told it was opened from settlement.
        assertEquals("settlement", toList.getStringExtra("source_page"));
        AddressListActivity list = build(new Intent(toList));
        waitUntil(() -> rows(list) == 2);
        // Choosing a row finishes the list at once, with the choice as its result.
        row(list, 1).findViewById(R.id.choose_address_layout).performClick();
        assertTrue(list.isFinishing());
        // Hands the list's result back to settlement by hand, as in the add test.
        shadowOf(settlement).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Settlement now shows the other address.
        waitUntil(() -> address.getText().toString().endsWith("200 Tianyaoqiao Road"));
    }
}
