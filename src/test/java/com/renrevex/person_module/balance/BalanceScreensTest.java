/*
 * Logs in and opens the balance page, then opens its detail, settle and earn pages in turn from
 * that same page. Each page's list is checked against the rows fetched directly from the backend
 * with the same first-page request. waitForRows polls the adapter until its size matches and each
 * order number, from a given index on, equals the row's "Order: " entry. The earn page is also
 * checked for its two pager tabs and for the header sums from queryEarn. The second test stops the
 * backend before opening the settle page so that its first fetch fails.
 */
package com.renrevex.person_module.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.balance.detail.BalanceDetailActivity;
import com.renrevex.person_module.balance.main.BalanceActivity;
import com.renrevex.person_module.common.bean.IncomeOrderItemBean;
import com.renrevex.person_module.earn.EarnActivity;
import com.renrevex.person_module.settle.SettleActivity;
import com.renrevex.person_module.settle.bean.SettleDataBean;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Balance and the three pages it opens (detail, settle records, earnings), each listing the shop's orders. */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    /** Waits until list holds the backend's rows (from index first on), in order. */
    private static void waitForRows(RecyclerView list, JsonArray rows, int first) throws Exception {
        // The adapter is read on each poll through getItem, so rows that arrive later are picked
        // up without looking it up again.
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        PersonTestHelper.waitUntil(() -> {
            // A size mismatch returns at once, so a partly loaded list or extra rows keep the wait
            // going.
            if (adapter.getItemCount() != rows.size()) return false;
            // Rows before first are skipped; the settle list passes 1 because its row 0 is a
            // SettleDataBean, read as such below, and would fail the cast to IncomeOrderItemBean.
            for (int i = first; i < rows.size(); i++) {
                IncomeOrderItemBean item = (IncomeOrderItemBean) adapter.getItem(i);
                // A row whose map is still null counts as not filled in yet; otherwise the
                // backend's orderNo must equal the value under "Order: ".
                if (item.getMap() == null || !rows.get(i).getAsJsonObject().get("orderNo").getAsString().equals(item.getMap().get("Order: "))) return false;
            }
            return true;
        });
    }

    private static JsonArray rows(String path) throws Exception {
        // The request is the same page=1 query the pages send, and its data array is the expected
        // row list.
        return PersonTestHelper.post("v1/api/" + path, "page=1").getAsJsonArray("data");
    }

    @Test
    public void balanceOpensItsDetailSettleAndEarnPagesWithTheShopsRows() throws Exception {
        BalanceActivity page = PersonTestHelper.open("baobaowang://person_module/balance", null);
        View root = page.getWindow().getDecorView();

        PersonTestHelper.click(root, "余额明细");
        BalanceDetailActivity detail = (BalanceDetailActivity) PersonTestHelper.next(page);
        JsonArray done = rows("queryBalanceDetail");
        RecyclerView detailList = detail.findViewById(R.id.balanceDetailRecycler);
        waitForRows(detailList, done, 0);
        // lay forces a layout pass so the children have real positions to compare.
        ShopTestEnv.lay(detailList); // a row opens with its icon, lines and amount, no empty order block above them
        View lines = ((View) detailList.getChildAt(0).findViewById(R.id.incomeOrderItemContainer).getParent());
        // Equal values mean the lines' container starts right at its parent's top padding edge.
        assertEquals(((View) lines.getParent()).getPaddingTop(), lines.getTop());

        // Rows are looked up on the balance page's root, and next(page) returns the activity that
        // page started.
        PersonTestHelper.row(root, "待结算金额").performClick();
        SettleActivity settle = (SettleActivity) PersonTestHelper.next(page);
        JsonArray waiting = rows("querySettle");
        RecyclerView settleList = settle.findViewById(R.id.settleRecycler);
        waitForRows(settleList, waiting, 1);
        // The first backend row's waitPrice must equal the wait price held by the summary item in
        // row 0.
        assertEquals(waiting.get(0).getAsJsonObject().get("waitPrice").getAsString(),
                ((SettleDataBean) ((BaseRecyclerAdapter<?>) settleList.getAdapter()).getItem(0)).getWaitPrice());

        PersonTestHelper.row(root, "待返利金额").performClick();
        Activity earn = PersonTestHelper.next(page);
        assertTrue(earn instanceof EarnActivity);
        // The default query gives the first tab's rows, and status=1 gives the second tab's rows.
        JsonArray paid = rows("queryEarnItem"), made = PersonTestHelper.post("v1/api/queryEarnItem", "page=1&status=1").getAsJsonArray("data");
        assertEquals(2, paid.size()); // 待返利: the shipped and the to-ship orders
        assertEquals(1, made.size()); // 已返利: the finished order
        // Fragment 0 is the first pager page, and requireView needs its view to be created
        // already.
        View pageZero = ((EarnActivity) earn).getSupportFragmentManager().getFragments().get(0).requireView();
        waitForRows(pageZero.findViewById(R.id.earnRecycler), paid, 0);
        ((ViewPager) earn.findViewById(R.id.earnPager)).setCurrentItem(1);
        View pageOne = ((EarnActivity) earn).getSupportFragmentManager().getFragments().get(1).requireView();
        waitForRows(pageOne.findViewById(R.id.earnRecycler), made, 0);
        // queryEarn is posted with no body, and its fields must appear on the header verbatim.
        JsonObject earned = PersonTestHelper.post("v1/api/queryEarn", null);
        assertEquals(earned.get("waitEarn").getAsString(), ((TextView) earn.findViewById(R.id.earnHeadPriceWait)).getText().toString());
        assertEquals("红点商品已累计返利" + earned.get("pointMadeEarn").getAsString() + "元，还剩" + earned.get("pointWaitEarn").getAsString() + "元可返",
                ((TextView) earn.findViewById(R.id.earnHeadPricePoint)).getText().toString());
    }

    /** When the first page can't be fetched, the settle records show the error tip and no rows. */
    @Test
    public void settleShowsTheErrorTipWhenItsFirstPageFails() throws Exception {
        // Stopping the backend before the page opens makes its first page fetch fail.
        PersonTestHelper.stop();
        SettleActivity settle = PersonTestHelper.open("baobaowang://person_module/settle", null);
        // The null check comes first so the poll keeps waiting while the error view is not in the
        // layout yet.
        PersonTestHelper.waitUntil(() -> settle.findViewById(R.id.common_error_page_tv) != null && settle.findViewById(R.id.common_error_page_tv).isShown());
        assertEquals(0, ((RecyclerView) settle.findViewById(R.id.settleRecycler)).getAdapter().getItemCount());
    }
}
