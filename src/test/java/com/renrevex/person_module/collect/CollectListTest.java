/*
 * Checks the favourites list. Two goods are favourited through the backend and the page must show
 * two rows, with the first row's exact name. Tapping the clear label must empty the list, and the
 * backend's total must then read zero. The rows and row helpers come from AddressTest.
 */
package com.renrevex.person_module.collect;

import static com.renrevex.person_module.PersonTestHelper.post;
import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static com.renrevex.person_module.address.AddressTest.row;
import static com.renrevex.person_module.address.AddressTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.collect.view.CollectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollectListTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void listsFavouritesAndClearsThem() throws Exception {
        // Each post favourites one goods id for the logged-in member.
        post("v1/api/item/item/collect/101", null);
        post("v1/api/item/item/collect/301", null);
        CollectListActivity collect = PersonTestHelper.open("baobaowang://person_module/collect", null);
        waitUntil(() -> rows(collect) == 2);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and ignores case, so exact equality is checked on
        // the next line.
        row(collect, 0).findViewsWithText(found, "BuildIt soft blocks 30 pcs", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.stream().anyMatch(v -> ((TextView) v).getText().toString().equals("BuildIt soft blocks 30 pcs")));

        PersonTestHelper.click(collect.getWindow().getDecorView(), "清空");
        waitUntil(() -> rows(collect) == 0);
        // The total under data.rows must be zero, which shows the clear reached the server and not
        // only the list.
        assertEquals(0, post("v1/api/item/user/collect/item/page", "pageNum=1&pageSize=20")
                .getAsJsonObject("data").get("rows").getAsInt());
    }
}
