/*
 * Checks the date filter view: a preset chip confirms that preset's range, a custom range whose
 * start is after its end is refused with a toast, and DateFilterItemView picks a single date cell
 * only when exactly one end is selected. showFilter sets the view as the activity's content,
 * registers the listener before loading data, measures it 1080 px wide and fires the global-layout
 * callbacks by hand.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevex.base_library.global.AppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.uikit_library.R;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DateFilterViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * JUnit creates a new test instance for each test method, so this holder starts as null in
     * every test, and a null after confirm means the listener was never called.
     */
    private final DateFilterBean[] confirmed = {null};

    private DateFilterView showFilter(ArrayList<DateFilterBean> list) {
        DateFilterView view = new DateFilterView(activity);
        activity.setContentView(view);
        view.setListener(data -> confirmed[0] = data);
        view.initData(list);
        // Width is fixed at exactly 1080 px and height left unspecified, so the view sizes itself
        // to its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Runs any OnGlobalLayoutListener the view registered, which no real layout pass in this
        // test would call.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        return view;
    }

    @Test
    public void pickingPresetRangeConfirmsIt() {
        // The preset list for today's type has 8 chips; child 1 is the yesterday preset.
        DateFilterView view = showFilter(DateFilterUtil.Companion.getDateFilterList(TimeType.Companion.getToday().getFirst()));
        ViewGroup presets = view.findViewById(R.id.dateFilterFloat);
        assertEquals(8, presets.getChildCount());
        presets.getChildAt(1).performClick();
        view.findViewById(R.id.dateFilterConfirm).performClick();

        assertEquals("yesterday", confirmed[0].getTimeType());
        // A one-day preset gives the same point for start and end: both equal yesterday's date.
        assertEquals(DateUtil.getYesterdayPoint(), confirmed[0].getStart());
        assertEquals(DateUtil.getYesterdayPoint(), confirmed[0].getEnd());
    }

    @Test
    public void customStartAfterEndIsRefused() {
        // Built with a null type, so the custom bean supplied below supplies the selection.
        ArrayList<DateFilterBean> list = DateFilterUtil.Companion.getDateFilterList(null);
        DateFilterView view = showFilter(list);
        // Start 2024.05.02 lies after end 2024.05.01, which confirm must refuse.
        DateFilterBean custom = new DateFilterBean(TimeType.Companion.getUserDefined().getFirst(), "自定义", "2024.05.02", "2024.05.01", true, false, true);
        view.updateData(custom);
        // Updating with the custom type brings up the date picker.
        assertEquals(View.VISIBLE, view.findViewById(R.id.dateFilterPicker).getVisibility());

        view.findViewById(R.id.dateFilterConfirm).performClick();
        // Confirm is refused: the listener is not called and the ordering toast is shown instead.
        assertNull(confirmed[0]);
        assertEquals("起始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyASingleSelectedEndGetsADateCell() {
        DateFilterBean bean = new DateFilterBean("t", "x", "a", "b", true, true, false);
        // With both ends selected there is no single cell, so the position is POSITION_NONE.
        assertEquals(DateFilterItemView.Companion.getPOSITION_NONE(), DateFilterItemView.Companion.getDataPosition(bean));
        bean.setSelectEnd(false);
        // Start alone selected gives POSITION_START; end alone, below, gives POSITION_END.
        assertEquals(DateFilterItemView.Companion.getPOSITION_START(), DateFilterItemView.Companion.getDataPosition(bean));
        bean.setSelectStart(false);
        bean.setSelectEnd(true);
        assertEquals(DateFilterItemView.Companion.getPOSITION_END(), DateFilterItemView.Companion.getDataPosition(bean));
    }
}
