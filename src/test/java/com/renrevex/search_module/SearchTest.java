/*
 * Runs the search pages against the BackendServer from ShopTestEnv.start, with a plain activity
 * `from` launching the router jumps. opened() pops the latest intent started from `from`, checks
 * the class it resolves to and builds that activity with it, so each page starts from the router's
 * own intent. One test covers hot words, search, and keeping and clearing the recent history. One
 * covers the "formula" result list with grid and list views, price and popularity sorts and a
 * category filter. One covers the empty-result tip.
 */
package com.renrevex.search_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.foot.FootListTest;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.search_module.list.view.SearchListActivity;
import com.renrevex.search_module.search.view.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the backend started in setUp so the next test starts a fresh one.
        server.stop();
    }

    /** Opens the activity the last jump from `from` started, as the router resolved it. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call takes the next one. If none is
        // left it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the list's first row, laid out, shows the text. */
    private static boolean firstRowShows(RecyclerView list, String text) {
        // A RecyclerView has no child views until laid out. The count guard keeps getChildAt(0)
        // from being read on an empty list.
        ShopTestEnv.lay(list);
        return list.getChildCount() > 0 && FootListTest.shows(list.getChildAt(0), text);
    }

    @Test
    public void hotWordsSearchAndHistoryKeptAndCleared() throws Exception {
        RouterJumpUtils.jumpToModule(from, "baobaowang://search_module/search");
        SearchActivity search = opened(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.searchHotContainer);
        // Waits for three hot words; the middle one, at index 1, is the one searched.
        ShopTestEnv.until(() -> hot.getChildCount() == 3);
        String word = ((TextView) hot.getChildAt(1)).getText().toString();

        hot.getChildAt(1).performClick();
        // The list is started from the search page, not from `from`, with the tapped word as
        // EXTRA_KEYWORD, and the search page finishes.
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(word, list.getStringExtra("EXTRA_KEYWORD"));
        assertTrue(search.isFinishing());

        AppJumpUtil.jumpSearch(from);
        search = opened(SearchActivity.class);
        ViewGroup recent = search.findViewById(R.id.searchRecentContainer);
        // On a fresh search page the word just searched is the first recent entry.
        assertEquals(word, ((TextView) recent.getChildAt(0)).getText().toString());
        search.findViewById(R.id.searchDel).performClick();
        assertEquals(View.GONE, recent.getVisibility());
        // This second jumpSearch to the same page is separated from the previous one by routeGap,
        // as RouterManagerTest does for repeated URLs.
        ShopTestEnv.routeGap();
        AppJumpUtil.jumpSearch(from);
        search = opened(SearchActivity.class);
        // A newly opened page still hides the recent list, so the clearing was kept and not only
        // hidden on screen.
        assertEquals(View.GONE, search.findViewById(R.id.searchRecentContainer).getVisibility());
    }

    @Test
    public void resultListWithFiltersAndSort() throws Exception {
        AppJumpUtil.jumpSearchList(from, "formula");
        SearchListActivity list = opened(SearchListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.searchListRecycler);
        TextView confirm = list.findViewById(R.id.searchListConfirm);
        // Waits for both the item count and the confirm text, since the two may update at
        // different times.
        ShopTestEnv.until(() -> recycler.getAdapter().getItemCount() == 2 && confirm.getText().toString().contains("2"));
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("确定（2件商品）", confirm.getText().toString());
        ViewGroup cates = list.findViewById(R.id.searchListCateContainer);
        assertEquals(2, cates.getChildCount());

        list.findViewById(R.id.searchListTitleRight).performClick(); // 网格: the same goods as half-width cards
        ShopTestEnv.lay(recycler);
        assertEquals(2, recycler.getChildCount());
        // A grid card is at most 180 wide, half of the 360 that a list row spans further down.
        assertTrue(recycler.getChildAt(0).getWidth() <= 180);

        ViewGroup sort = list.findViewById(R.id.searchListSort);
        sort.getChildAt(2).performClick(); // 价格 ↑: the cheaper follow-on formula first, still as a card
        ShopTestEnv.until(() -> firstRowShows(recycler, "MilkyWay follow-on formula 800g"));
        assertTrue(firstRowShows(recycler, "MilkyWay follow-on formula 800g"));
        assertTrue(recycler.getChildAt(0).getWidth() <= 180);
        list.findViewById(R.id.searchListTitleRight).performClick(); // 列表: rows again
        ShopTestEnv.lay(recycler);
        // Back in list mode, a row spans the full 360 width.
        assertEquals(360, recycler.getChildAt(0).getWidth());
        sort.getChildAt(1).performClick(); // 热度 ↓: the most viewed first
        ShopTestEnv.until(() -> firstRowShows(recycler, "MilkyWay infant formula 800g"));
        assertTrue(firstRowShows(recycler, "MilkyWay infant formula 800g"));

        cates.getChildAt(1).performClick(); // category Stage 2: the follow-on formula only
        ShopTestEnv.until(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void emptySearchShowsTheEmptyTip() throws Exception {
        AppJumpUtil.jumpSearchList(from, "no such goods");
        SearchListActivity list = opened(SearchListActivity.class);
        ViewGroup tip = list.findViewById(R.id.searchListErrorView);
        // isShown is true only when the view and every ancestor are visible, so this waits until
        // the tip is really on screen.
        ShopTestEnv.until(() -> tip.getChildCount() > 0 && tip.getChildAt(0).isShown());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.searchListRecycler)).getAdapter().getItemCount());
        assertTrue(tip.getChildAt(0).isShown());
    }
}
