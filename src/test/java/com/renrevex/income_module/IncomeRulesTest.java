/*
 * Checks two pure data transforms of the income module with no backend and no activity: date tabs
 * turned into date filters and back, and sort criteria turned into the staff ranking's header.
 * Every expected value comes from the helpers' return values and from DateUtil's points for the
 * current day.
 */
package com.renrevex.income_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_module.widget.tab.OnlyClickTabBean;
import com.renrevex.income_module.base.utils.IncomeBaseDataUtil;
import com.renrevex.income_module.main.utils.IncomeDateUtil;
import com.renrevex.income_module.staff.bean.IncomeStaffSortDataBean;
import com.renrevex.income_module.staff.utils.IncomeStaffSortUtil;
import com.renrevex.uikit_library.widget.dropdown.DropDownBean;
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean;
import com.renrevex.uikit_library.widget.sort.CommonSortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The dashboard's date-range rules and the staff ranking's sort header. */
@RunWith(RobolectricTestRunner.class)
public class IncomeRulesTest {

    @Test
    public void dateTabsGiveTheirRanges() {
        List<OnlyClickTabBean> tabs = IncomeDateUtil.Companion.getTabList();
        // The first tab starts selected and the last one is flagged as a more tab.
        assertTrue(tabs.get(0).getSelect());
        assertTrue(tabs.get(tabs.size() - 1).getMore());

        DateFilterBean today = IncomeDateUtil.Companion.transform2DateData(tabs.get(0));
        assertEquals("today", today.getTimeType());
        // A today filter is a single point, with start and end both set to DateUtil's today value.
        assertEquals(DateUtil.getTodayPoint(), today.getStart());
        assertEquals(today.getStart(), today.getEnd());
        // The third tab spans from the current week's first point through today.
        DateFilterBean week = IncomeDateUtil.Companion.transform2DateData(tabs.get(2));
        assertEquals(DateUtil.getCurrentWeekPoint()[0], week.getStart());
        assertEquals(DateUtil.getTodayPoint(), week.getEnd());
        // For this type the converter leaves the start null.
        DateFilterBean other = IncomeDateUtil.Companion.transform2DateData(new OnlyClickTabBean("lastMonth", "上个月"));
        assertNull(other.getStart());

        OnlyClickTabBean custom = IncomeDateUtil.Companion.transform2OnlyClickTab(
                new DateFilterBean("userDefined", "自定义", "2026-01-02", "2026-01-09"));
        // A custom range becomes a two-line tab: each bound loses its first two year digits, the
        // start sits on line one and the end on line two, in the smallest more-tab text size.
        assertEquals("26-01-02\n26-01-09", custom.getText());
        assertTrue(custom.getMore());
        assertEquals(OnlyClickTabBean.Companion.getTAB_MORE_SIZE_MIN(), custom.getTextSize(), 0f);
        // A today filter converts back to an ordinary tab, not a more tab.
        assertFalse(IncomeDateUtil.Companion.transform2OnlyClickTab(new DateFilterBean("today", "今日", null, null)).getMore());
    }

    @Test
    public void staffSortHeaderHasStoreColumnOnlyForMultiStoreMerchants() {
        IncomeStaffSortDataBean sales = new IncomeStaffSortDataBean(), profit = new IncomeStaffSortDataBean();
        sales.setSortId("1");
        sales.setDesc("Sales");
        profit.setSortId("2");
        profit.setDesc("Profit");
        // transform keeps the input order and selects only the first criterion; each sortId
        // becomes a request key.
        List<CommonSortBean> criteria = IncomeBaseDataUtil.Companion.transform(Arrays.asList(sales, profit));
        assertTrue(criteria.get(0).isSelect());
        assertFalse(criteria.get(1).isSelect());
        assertEquals("2", criteria.get(1).getRequestKey());

        List<DropDownBean> stores = Arrays.asList(new DropDownBean(null, "全部门店", true), new DropDownBean("12", "B"));
        DateFilterBean date = new DateFilterBean("today", "今日", null, null);
        // Merchant type 2 gives three columns (store, selected criterion, date), and the date
        // column carries the filter position constant.
        List<CommonSortBean> head = IncomeStaffSortUtil.Companion.createSortHeadData(2, stores, criteria, date);
        assertEquals(Arrays.asList("全部门店", "Sales", "今日"), Arrays.asList(head.get(0).getText(), head.get(1).getText(), head.get(2).getText()));
        assertEquals(IncomeStaffSortUtil.Companion.getSORT_POSITION_FILTER(), head.get(2).getPosition());

        // With type 1 the store column is dropped, so the criterion column comes first and is
        // left-aligned.
        head = IncomeStaffSortUtil.Companion.createSortHeadData(1, stores, criteria, date);
        assertEquals(2, head.size());
        assertEquals("Sales", head.get(0).getText());
        assertEquals(Gravity.LEFT, head.get(0).getGravity());
    }
}
