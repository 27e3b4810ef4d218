/*
 * Tests the history of viewed goods. Fetching a goods detail through the backend records a view,
 * and the page lists these views newest first, grouped by day under a header decoration. Tapping
 * the clear label must empty both the list and the backend's total. Another test records 25 views
 * and checks that the page shows 20 rows and loads the rest on pull-up. shows is public and
 * static, and checks for an exact text match inside a row.
 */
package com.renrevex.person_module.foot;

import static com.renrevex.person_module.PersonTestHelper.post;
import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static com.renrevex.person_module.address.AddressTest.row;
import static com.renrevex.person_module.address.AddressTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.foot.view.FootListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FootListTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    public static boolean shows(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and ignores case, so exact equality is checked
        // after it; each match is cast to TextView.
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(v -> text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void listsViewedGoodsNewestFirstUnderOneDayHeaderAndClears() throws Exception {
        // Fetching a goods detail records one view. Goods 201 is viewed last, so it leads the
        // newest-first list.
        post("v1/api/item/item/101", null);
        post("v1/api/item/item/201", null);
        FootListActivity foot = PersonTestHelper.open("baobaowang://person_module/foot", null);
        waitUntil(() -> rows(foot) == 2);
        assertTrue(shows(row(foot, 0), "SoftCloud tape diapers"));
        assertTrue(shows(row(foot, 1), "MilkyWay infant formula 800g"));
        // Both were seen today: one group, so only its first row leaves room for the day header.
        RecyclerView.LayoutManager layout = foot.getRecyclerView().getLayoutManager();
        // A top decoration taller than zero is the space left for the day header.
        assertTrue(layout.getTopDecorationHeight(row(foot, 0)) > 0);
        assertEquals(0, layout.getTopDecorationHeight(row(foot, 1)));

        PersonTestHelper.click(foot.getWindow().getDecorView(), "清空");
        waitUntil(() -> rows(foot) == 0);
        assertEquals(0, post("v1/api/item/user/skim/item/page", "pageNum=1&pageSize=20")
                .getAsJsonObject("data").get("rows").getAsInt());
    }

    @Test
    public void pullUpLoadsThePageAfterTwenty() throws Exception {
        // moreGoods adds 25 goods to the store, and the loop views each one in order.
        for (long id : ShopTestEnv.moreGoods(PersonTestHelper.store, 25)) post("v1/api/item/item/" + id, null);
        FootListActivity foot = PersonTestHelper.open("baobaowang://person_module/foot", null);
        // The first load stops at 20 rows, one page.
        waitUntil(() -> rows(foot) == 20);
        // Row 0 is the last goods viewed and row 24 the first one, so the second page must hold
        // the five oldest views.
        assertTrue(shows(row(foot, 0), "Extra goods 525")); // newest first
        // pullUp drags the refresh layout against the list to trigger loading more.
        ShopTestEnv.pullUp(foot.findViewById(R.id.refreshLayout), foot.getRecyclerView());
        waitUntil(() -> rows(foot) == 25);
        assertEquals(25, rows(foot));
        assertTrue(shows(row(foot, 24), "Extra goods 501"));
    }
}
