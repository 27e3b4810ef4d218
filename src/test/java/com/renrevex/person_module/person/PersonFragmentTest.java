/*
 * Checks the Person tab fragment against the backend data. It posts to the user-centre endpoint
 * for the expected values and builds a TabHostActivity. It shows the fragment that the
 * "PERSON_PAGE" container creates and waits until the shop name on screen matches. It then
 * compares the user name, the hidden login view and four order badges with the fetched counts.
 * Last, it taps the row labelled "待发货" and expects the all-orders route with orderType waitSend.
 */
package com.renrevex.person_module.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrevex.base_library.dynamic.fragment.DynamicFragmentContainerManager;
import com.renrevex.mmh_ui_module.TabHostActivity;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The Person tab as MainFragmentManager makes it: the member's centre and the order rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    /**
     * Reads the uikitImageTextTag inside the given row. A hidden tag reads as "0", so a zero count
     * passes whether the row hides its tag or shows 0.
     */
    private static String badge(View root, int row) {
        TextView tag = root.findViewById(row).findViewById(R.id.uikitImageTextTag);
        return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : "0";
    }

    @Test
    public void showsTheMemberAndOrderCountsAndOpensAnOrderRow() throws Exception {
        // Only the data object of the response is kept; its orderCount object holds the four badge
        // counts compared below.
        JsonObject center = PersonTestHelper.post("v1/api/order/user/center", null).getAsJsonObject("data");
        JsonObject counts = center.getAsJsonObject("orderCount");
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        PersonFragment fragment = host.show((PersonFragment) DynamicFragmentContainerManager.getInstance()
                .getFragmentContainer("PERSON_PAGE").createDynamicFragment());
        View root = fragment.requireView();
        TextView shop = root.findViewById(R.id.personLevelShopName);
        // The shop name is used as the sign that loading finished; the assertions below assume the
        // other fields were filled with it.
        PersonTestHelper.waitUntil(() -> center.get("shopName").getAsString().equals(shop.getText().toString()));

        assertEquals(center.get("realName").getAsString(), ((TextView) root.findViewById(R.id.personLevelUserName)).getText().toString());
        // personLevelLogin must be GONE because setUp logged in.
        assertEquals(View.GONE, root.findViewById(R.id.personLevelLogin).getVisibility());
        assertEquals(counts.get("waitPayCount").getAsString(), badge(root, R.id.personOrderDfk));
        assertEquals(counts.get("waitSendCount").getAsString(), badge(root, R.id.personOrderDff));
        assertEquals(counts.get("waitConfirmCount").getAsString(), badge(root, R.id.personOrderDsh));
        assertEquals(counts.get("afterSaleCount").getAsString(), badge(root, R.id.personOrderShfw));

        ArrayList<View> label = new ArrayList<>();
        // findViewsWithText gathers views whose text contains "待发货". The click then goes to the
        // first match's parent, the row holding the label. If nothing matches, get(0) throws.
        root.findViewsWithText(label, "待发货", View.FIND_VIEWS_WITH_TEXT);
        ((View) label.get(0).getParent()).performClick();
        Intent orders = shadowOf(host).getNextStartedActivity();
        assertEquals("baobaowang://order_module/allorder", orders.getDataString());
        assertEquals("waitSend", orders.getStringExtra("orderType"));
    }
}
