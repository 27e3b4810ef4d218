package com.renrevex.home_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.backend.BackendServer;
import com.renrevex.home_module.part.ad.HomeAdPart;
import com.renrevex.home_module.part.two.HomeTwoPart;
import com.renrevex.home_module.view.HomeFragment;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.mmh_ui_module.TabHostActivity;
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsPartBean;
import com.renrevex.partition_library.BasePartitionAdapter;
import com.renrevex.partition_library.IPartitionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** How many goods the trailing "you may like" part holds. */
    private static int likes(BasePartitionAdapter adapter) {
        List<IPartitionBean> parts = adapter.getList();
        IPartitionBean last = parts.isEmpty() ? null : parts.get(parts.size() - 1);
        return last instanceof MMHGoodsPartBean ? ((MMHGoodsPartBean) last).getData().size() : 0;
    }

    /** Taps the first laid-out row whose holder is of the given part's type. */
    private static void tap(RecyclerView recycler, Class<?> holder) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (holder.isInstance(recycler.getChildViewHolder(row))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row of " + holder.getName());
    }

    /** Whether every laid-out picture row whose holder is of the given part's type shows a loaded picture. */
    private static boolean pictured(RecyclerView recycler, Class<?> holder) {
        int rows = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (!holder.isInstance(recycler.getChildViewHolder(row))) continue;
            Drawable picture = ((ImageView) row).getDrawable();
            if (picture instanceof TransitionDrawable) picture = ((TransitionDrawable) picture).getDrawable(1); // cross-faded in from the placeholder
            if (!(picture instanceof BitmapDrawable)) return false;
            rows++;
        }
        return rows > 0;
    }

    @Test
    public void partsLikesRefreshAndTaps() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get();
        HomeFragment home = host.show(new HomeFragment());
        RecyclerView recycler = home.getView().findViewById(R.id.homeRecycler);
        BasePartitionAdapter adapter = (BasePartitionAdapter) recycler.getAdapter();
        ShopTestEnv.until(() -> likes(adapter) == 4);
        List<Integer> types = new ArrayList<>();
        for (IPartitionBean part : adapter.getList()) types.add(part.getPartitionType());
        // The seed's parts in order (the text part followed by its horizontal goods copy), then the likes.
        assertEquals("[1, 2, 3, 8, 5, 6, 7, 9, 9, 103]", types.toString());
        assertEquals(4, likes(adapter));
        // Four likes, fewer than a page of 20: no more to load.
        ArrayList<View> nothing = new ArrayList<>();
        home.getView().findViewsWithText(nothing, home.getString(R.string.srl_footer_nothing), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, nothing.size());

        // Goods in the cart leave the likes; a pull down reloads the feed.
        ShopTestEnv.post("v1/api/order/cart/insert", "{\"supplierItemSkuRelId\":2011,\"buyNum\":1}");
        View refresh = home.getView().findViewById(R.id.homeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 500, 0));
        ShopTestEnv.until(() -> likes(adapter) == 3);
        assertEquals(3, likes(adapter));

        // The category pictures load from the backend: the two-picture part shows them instead of the loading placeholder
        ShopTestEnv.until(() -> { ShopTestEnv.lay(recycler); return pictured(recycler, HomeTwoPart.ViewHolder.class); });
        assertTrue(pictured(recycler, HomeTwoPart.ViewHolder.class));
        tap(recycler, HomeTwoPart.ViewHolder.class); // a category picture: its search list
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals("baobaowang://search_module/list", list.getDataString());
        assertEquals(11L, list.getLongExtra("EXTRA_CATE_ID", 0));
        ShopTestEnv.routeGap();
        ShopTestEnv.lay(recycler); // the loaded pictures asked the window for a new layout meanwhile
        tap(recycler, HomeAdPart.ViewHolder.class); // the ad: the goods page
        Intent goods = shadowOf(host).getNextStartedActivity();
        assertEquals("baobaowang://goods_module/goods", goods.getDataString());
        assertEquals(101L, goods.getLongExtra("EXTRA_ITEM_ID", 0));
        // Each holder of the banner type (1) gets a banner view of its own.
        assertNotSame(adapter.onCreateViewHolder(recycler, 1).itemView, adapter.onCreateViewHolder(recycler, 1).itemView);
    }

    @Test
    public void likesLoadTheNextPageOnPullUp() throws Exception {
        ShopTestEnv.moreGoods(ShopTestEnv.store, 20); // 24 likes: a full page of 20, then 4
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().visible().get();
        HomeFragment home = host.show(new HomeFragment());
        RecyclerView recycler = home.getView().findViewById(R.id.homeRecycler);
        BasePartitionAdapter adapter = (BasePartitionAdapter) recycler.getAdapter();
        ShopTestEnv.until(() -> likes(adapter) == 20);
        assertEquals(20, likes(adapter));
        ShopTestEnv.pullUp(home.getView().findViewById(R.id.homeRefreshLayout), recycler);
        ShopTestEnv.until(() -> likes(adapter) == 24);
        assertEquals(24, likes(adapter));
    }
}
