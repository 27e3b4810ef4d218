/*
 * Checks the category tab: a left list of top categories selects the sections on the right, where
 * a banner and grid cells open goods or search lists. The first test follows a left tap through to
 * the started intents and a SearchListActivity built from one of them. The second test calls
 * mainResponse directly with a fresh, shorter list and checks which flags a tap leaves set. Each
 * test gets its own backend from ShopTestEnv.
 */
package com.renrevex.category_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.backend.BackendServer;
import com.renrevex.cate_module.R;
import com.renrevex.category_module.adapter.left.CateLeftBean;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.search_module.list.view.SearchListActivity;
import com.renrevex.mmh_ui_module.TabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CateFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void treeAndLeftSelectsRight() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        CateFragment fragment = host.show(new CateFragment());
        RecyclerView left = fragment.getView().findViewById(R.id.cateLeft);
        RecyclerView right = fragment.getView().findViewById(R.id.cateRight);
        // The three top categories load asynchronously; both lists are laid out before children
        // are read.
        ShopTestEnv.until(() -> left.getAdapter().getItemCount() == 3);
        assertEquals(3, left.getAdapter().getItemCount());
        ShopTestEnv.lay(left);
        ShopTestEnv.lay(right);
        // Right child 0 is the banner and child 1 the first section, whose grid holds one cell per
        // subcategory.
        ViewGroup grid = right.getChildAt(1).findViewById(R.id.cateRightGrid);
        assertEquals(2, grid.getChildCount()); // Milk powder: Stage 1, Stage 2

        // Tapping left row 1 fills the right side with that category's sections, which have a
        // single subcategory here.
        left.getChildAt(1).findViewById(R.id.cateLeftItem).performClick(); // Diapers
        ShopTestEnv.lay(right);
        grid = right.getChildAt(1).findViewById(R.id.cateRightGrid);
        assertEquals(1, grid.getChildCount());
        right.getChildAt(0).findViewById(R.id.cateRightImage).performClick(); // the banner: the goods it names
        // The banner carries goods id 201 as the started activity's EXTRA_ITEM_ID.
        assertEquals(201L, shadowOf(host).getNextStartedActivity().getLongExtra("EXTRA_ITEM_ID", 0));

        ShopTestEnv.routeGap();
        grid.getChildAt(0).performClick(); // Tape diapers: its search list
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.resolveActivity(host.getPackageManager()).getClassName());
        assertEquals(21L, list.getLongExtra("EXTRA_CATE_ID", 0));
        assertEquals("Tape diapers", list.getStringExtra("EXTRA_TITLE"));
        // An activity built from that intent runs the category search against the backend, which
        // returns one matching goods item.
        RecyclerView found = Robolectric.buildActivity(SearchListActivity.class, list).setup().get()
                .findViewById(com.renrevex.search_module.R.id.searchListRecycler);
        ShopTestEnv.until(() -> found.getAdapter().getItemCount() == 1); // the tape diapers
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /** After a tap on the third category, a fresh answer of two (the first selected) and a tap on the second select only that. */
    @Test
    public void freshShorterListThenTapSelectsOnlyTheTapped() throws Exception {
        CateFragment fragment = Robolectric.buildActivity(TabHostActivity.class).setup().get().show(new CateFragment());
        RecyclerView left = fragment.getView().findViewById(R.id.cateLeft);
        ShopTestEnv.until(() -> left.getAdapter().getItemCount() == 3);
        ShopTestEnv.lay(left);
        // Row 2 is tapped first, so its old selection must not survive the new list.
        left.getChildAt(2).findViewById(R.id.cateLeftItem).performClick();
        List<CateLeftBean> fresh = List.of(new CateLeftBean(), new CateLeftBean());
        fresh.get(0).setSelect(true);
        // Replaces the left list with two fresh beans, the first preselected; new lists avoid
        // aliasing the test's List.of.
        fragment.mainResponse(false, new ArrayList<>(fresh), new ArrayList<>());
        ShopTestEnv.lay(left);
        left.getChildAt(1).findViewById(R.id.cateLeftItem).performClick();
        // After the tap only row 1 is selected, and the preselected bean has been cleared.
        assertFalse(fresh.get(0).isSelect());
        assertTrue(fresh.get(1).isSelect());
    }
}
