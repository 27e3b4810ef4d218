/*
 * Drives the income screens end to end on Robolectric against the backend that IncomeTestEnv
 * starts once for the class. Before each test the merchant logs in again and IncomeFragment is
 * registered under INCOME_PAGE. A test then either builds Host, whose initData asks
 * DynamicFragmentContainerManager for that container's fragment, or jumps straight to a screen.
 * Clicks find views by their shown text, started activities are read off the shadow and built from
 * their intents, and waitFor pumps the main looper until the replies have updated the views.
 */
package com.renrevex.income_module;

import static com.renrevex.income_module.IncomeTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrevex.base_library.dynamic.fragment.DynamicFragmentContainerManager;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.income_module.main.IncomeFragment;
import com.renrevex.income_module.member.MemberManageActivity;
import com.renrevex.income_module.member.list.MemberListAdapter;
import com.renrevex.income_module.staff.IncomeStaffActivity;
import com.renrevex.income_module.staff.IncomeStaffAdapter;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The income jobs as the app reaches them: the Income tab's fragment (INCOME_PAGE), then its
 * function entries, which open the staff and member screens by their router URLs. The seed's
 * merchant has two shops; today's only paid order (168.00) is staff Chen Lin's at Wensan Road.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeScreensTest {

    /** Stands in for MainActivity's tab 3: the INCOME_PAGE container's fragment, as MainFragmentManager adds it. */
    public static class Host extends MMHBaseActivity {
        @Override
        protected void initView() {
            FrameLayout root = new FrameLayout(this);
            // The root carries incomeItem because initData adds the fragment into that id.
            root.setId(R.id.incomeItem);
            setContentView(root);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // commitNow attaches the fragment synchronously during setup, so its views exist once
            // buildActivity returns.
            getSupportFragmentManager().beginTransaction().add(R.id.incomeItem,
                    DynamicFragmentContainerManager.getInstance().getFragmentContainer("INCOME_PAGE").createDynamicFragment()).commitNow();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once and shared by every test in this class.
        IncomeTestEnv.start();
    }

    @AfterClass
    public static void stopBackend() {
        IncomeTestEnv.stop();
    }

    @Before
    public void login() throws Exception {
        // Runs before each test because each test gets a new application, which loses the stored
        // login.
        IncomeTestEnv.login("13800000001");
        // Must happen before Host is built, because Host's initData looks up the INCOME_PAGE
        // container.
        DynamicFragmentContainerManager.getInstance().registerFragment(IncomeFragment.class, "INCOME_PAGE");
        ShopTestEnv.routeGap(); // an earlier test may have ended on a route that this one opens first
    }

    private static Activity dashboard() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Host.class).setup().get();
        // The dashboard counts as ready once the sales figure is visible and non-empty, meaning
        // the first income reply has been bound.
        waitFor(() -> !salesText(host).isEmpty());
        return host;
    }

    private static String salesText(Activity a) {
        View sales = a.findViewById(R.id.incomeTurnover).findViewById(R.id.incomeItemItem1);
        TextView num = sales.findViewById(R.id.incomeItemItemNum);
        // A hidden number reads as empty, so callers waiting for a figure keep waiting until it is
        // shown.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /** Clicks the view showing text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        // If no TextView matches, find returns null and the parent walk below fails with a
        // NullPointerException, which ends the test.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first with children in index order, so the first match in that order wins;
        // contentEquals compares the CharSequence directly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Builds the activity the last click started, as the router started it. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // resolveActivity maps the router's intent to the component that would handle it, so the
        // check holds whether the intent names a class or only carries data to match.
        assertEquals(type.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void dashboardShowsTheMerchantsFiguresPerStoreAndTime() throws Exception {
        Activity host = dashboard();
        TextView title = host.findViewById(R.id.incomeTitle);
        assertEquals("全部门店", title.getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.incomeTitleIcon).getVisibility());
        // With all stores chosen, today's total shows as 168, without decimals.
        assertEquals("168", salesText(host));

        // Choosing the other shop reloads the figures for it, and today they are zero.
        clickText(host.getWindow().getDecorView(), "Daguan Road Store");
        waitFor(() -> "0".equals(salesText(host)));
        assertEquals("Daguan Road Store", title.getText().toString());
        assertEquals("0", salesText(host));

        clickText(host.getWindow().getDecorView(), "全部门店");
        waitFor(() -> "168".equals(salesText(host)));
        // Back on all stores, the previous-day tab loads zero because the only paid order is
        // today's.
        clickText(host.findViewById(R.id.incomeOnlyClickTab), "昨日");
        waitFor(() -> "0".equals(salesText(host)));
        assertEquals("0", salesText(host));
    }

    @Test
    public void staffRankingFollowsCriterionAndStore() throws Exception {
        Activity host = dashboard();
        clickText(host.findViewById(R.id.incomeFun), "员工业绩");
        IncomeStaffActivity staff = opened(host, IncomeStaffActivity.class);
        RecyclerView list = staff.findViewById(R.id.incomeStaffRecycler);
        // The ranking lists six staff, and only the top rows come expanded: rows 0 and 1 are
        // checked as expanded, row 3 as collapsed.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        IncomeStaffAdapter rows = (IncomeStaffAdapter) list.getAdapter();
        assertEquals("Chen Lin", rows.getItem(0).getName());
        assertTrue(rows.getItem(0).getExpand() && rows.getItem(1).getExpand() && !rows.getItem(3).getExpand());

        // The first click opens the store drop-down from its current label and the second picks
        // the shop, after which the list narrows to that shop's two rows.
        clickText(staff.findViewById(R.id.incomeStaffSort), "全部门店");
        clickText(staff.findViewById(R.id.incomeStaffSort), "Daguan Road Store");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Sun Li", rows.getItem(0).getName());
    }

    @Test
    public void memberManagementShowsAnalysisThenPagedSortedList() throws Exception {
        Activity host = dashboard();
        clickText(host.findViewById(R.id.incomeFun), "会员管理");
        MemberManageActivity members = opened(host, MemberManageActivity.class);
        TextView count = members.findViewById(R.id.memberAnlayNum);
        // The analysis page loads first, and its count is the merchant's four members.
        waitFor(() -> "4".contentEquals(count.getText()));
        assertEquals("4", count.getText().toString());
        // Level 4 (Xu Tao) spent 334 of the members' 898, and is one of the two members who bought in the last 30 days.
        assertEquals("Level 4 37.19% 334", item(members, R.id.memberAnlayDevoteContainer, 1));
        // The active row shows 1 of 2 recent buyers as 50% with a count of 1; the share above is
        // 334 / 898 = 0.3719, shown to two decimals.
        assertEquals("Level 4 50% 1", item(members, R.id.memberAnlayActiveContainer, 1));

        ((ViewPager) members.findViewById(R.id.memberManagePager)).setCurrentItem(1);
        RecyclerView list = members.findViewById(R.id.memberListRecycler);
        // The list page's views exist only once the pager reaches it, so the null checks keep the
        // wait from throwing before then.
        waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        BaseRecyclerAdapter<?> rows = (MemberListAdapter) list.getAdapter();
        assertEquals("Xu Tao", name(rows, 0));

        // Sorting by the amount-spent criterion reorders the same four rows and brings a different
        // member first.
        clickText(members.findViewById(R.id.memberListSort), "消费金额");
        waitFor(() -> "Liu Yang".equals(name(rows, 0)));
        assertEquals("Liu Yang", name(rows, 0));
        // The first and last rows differ, so the list shows distinct members after the sort.
        assertNotEquals(name(rows, 0), name(rows, 3));
    }

    /** With no store selected (the store list failed to load, so it is empty) both member pages still show the merchant's members. */
    @Test
    public void memberManagementOpensWithNoStoreSelected() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Jumps directly from a plain activity with an empty store list, so no store can be
        // selected.
        AppJumpUtil.jumpMemberManage(from, 0, 2, new ArrayList<>());
        MemberManageActivity members = opened(from, MemberManageActivity.class);
        TextView count = members.findViewById(R.id.memberAnlayNum);
        waitFor(() -> "4".contentEquals(count.getText()));
        assertEquals("4", count.getText().toString());
        ((ViewPager) members.findViewById(R.id.memberManagePager)).setCurrentItem(1);
        RecyclerView list = members.findViewById(R.id.memberListRecycler);
        // As above, the list page exists only after the pager moves to it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The analysis row's level, share and figure. */
    private static String item(Activity a, int container, int i) {
        // Rows are addressed by child index, so index 1 is the container's second child.
        View row = ((ViewGroup) a.findViewById(container)).getChildAt(i);
        return ((TextView) row.findViewById(R.id.memberAnlayItemName)).getText() + " " + ((TextView) row.findViewById(R.id.memberAnlayItemPercent)).getText()
                + " " + ((TextView) row.findViewById(R.id.memberAnlayItemNum)).getText();
    }

    private static String name(BaseRecyclerAdapter<?> rows, int i) {
        // The cast ties this helper to the member list's adapter, whose items are MemberDataBean.
        return ((com.renrevex.income_module.member.list.bean.MemberDataBean) rows.getItem(i)).getName();
    }
}
