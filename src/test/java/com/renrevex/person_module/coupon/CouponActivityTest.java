/*
 * Opens the coupon page and checks it has four tabs. Each tab's list is found through the "tag"
 * argument of its fragment, not its pager position. In the receivable tab it checks each coupon's
 * scope strip, the validity text and which receive buttons show. It then receives one coupon and
 * expects the unused tab to reload to two entries, matching the backend. validity rebuilds the
 * expected date range from the current clock, so it and the page must format the same day.
 */
package com.renrevex.person_module.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.coupon.view.CouponActivity;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/** The four coupon tabs; a received coupon shows in the unused tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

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
     * Scans every attached fragment, so a tab that was built but not yet shown is still found; it
     * throws AssertionError when no tag matches.
     */
    private static RecyclerView list(CouponActivity page, String tag) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.requireArguments().getString("tag"))) return ((CouponListFragment) f).getRecyclerView();
        }
        throw new AssertionError("no tab " + tag);
    }

    private static List<?> scope(View row) {
        // Returns the list behind the nested itemListView adapter of one row, which holds the
        // scope strip's entries.
        return ((BaseRecyclerAdapter<?>) ((RecyclerView) row.findViewById(R.id.itemListView)).getAdapter()).getList();
    }

    /** What a coupon received now reads: today to today plus its days. */
    private static String validity(int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // The product is computed in long: 30 days is 2,592,000,000 ms, which is past the int
        // maximum of 2,147,483,647.
        return f.format(now) + "-" + f.format(now + days * 86_400_000L);
    }

    private static String time(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.timeView)).getText().toString();
    }

    @Test
    public void receivingACouponAddsItToTheUnusedTab() throws Exception {
        CouponActivity page = PersonTestHelper.open("baobaowang://person_module/coupon", null);
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView receivable = list(page, "canReceive");
        // The wait ends when the tab has loaded its three receivable coupons.
        PersonTestHelper.waitUntil(() -> receivable.getAdapter().getItemCount() == 3);

        ShopTestEnv.lay(receivable);
        // the 展开 strip names each coupon's scope
        assertEquals(Arrays.asList("全场通用"), scope(receivable.getChildAt(0)));
        assertEquals(Arrays.asList("全场通用"), scope(receivable.getChildAt(1)));
        assertEquals(Arrays.asList("适用于购买Shanghai Warehouse的全部商品"), scope(receivable.getChildAt(2)));
        assertEquals(validity(30), time(receivable, 1)); // offered, not held
        assertEquals(validity(7), time(receivable, 2));
        // Row 0 is already held, so its receive view is hidden, while row 1's can still be tapped.
        View held = receivable.getChildAt(0).findViewById(R.id.userReceive);
        View open = receivable.getChildAt(1).findViewById(R.id.userReceive);
        assertEquals(View.GONE, held.getVisibility()); // coupon 1 is the member's already
        open.performClick();
        // the unused tab (built, not yet shown) reloads on the receive event
        RecyclerView unused = list(page, "notUsed");
        // Both the success toast and the reloaded count must hold; 2 is the held coupon plus the
        // one just received.
        PersonTestHelper.waitUntil(() -> ShadowToast.showedToast("领取成功") && unused.getAdapter().getItemCount() == 2);
        // The status=1 query checks that the backend also lists two unused coupons.
        assertEquals(2, PersonTestHelper.post("v1/api/promotion/user/coupon/page", "status=1")
                .getAsJsonObject("data").getAsJsonArray("data").size());
        ShopTestEnv.lay(unused);
        // Both unused coupons show a range of 30 days starting today.
        assertEquals(validity(30), time(unused, 0));
        assertEquals(validity(30), time(unused, 1));
    }
}
