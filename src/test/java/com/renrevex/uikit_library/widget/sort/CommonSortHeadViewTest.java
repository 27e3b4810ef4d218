/*
 * Checks the sort head's click handling: a click selects only the clicked item, reports it to the
 * listener and steps its arrow status according to the item's arrow model and flags. Items are the
 * head's direct children in list order. A double-arrow item alternates between top and down; with
 * setClickThree2Normal and a down initial status it cycles down, top, normal; an item with canSort
 * false ignores clicks.
 */
package com.renrevex.uikit_library.widget.sort;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonSortHeadViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void clickSelectsOneItemAndTogglesItsArrow() {
        CommonSortHeadView head = new CommonSortHeadView(activity);
        // "全部" starts selected, so the test can check that the selection moves to the clicked
        // item.
        CommonSortBean all = new CommonSortBean("1", "全部", true);
        CommonSortBean price = new CommonSortBean("2", "价格");
        price.setArrowModel(CommonSortArrowModel.ARROW_MODEL_DOUBLE);
        CommonSortBean[] clicked = {null};
        head.setOnItemClickListener((data, position) -> clicked[0] = data);
        head.initData(Arrays.asList(all, price));

        // The head's children follow the list order, so child 1 is the price item.
        head.getChildAt(1).performClick();
        assertSame(price, clicked[0]);
        assertTrue(price.isSelect());
        assertFalse(all.isSelect());
        // From its initial status, the first click on a double-arrow item sets TOP.
        assertEquals(CommonSortArrowStatus.ARROW_STATUS_TOP, price.getArrowStatus());
        head.getChildAt(1).performClick();
        // Later clicks alternate DOWN, TOP, ... with no return to normal, because
        // setClickThree2Normal is not set here.
        assertEquals(CommonSortArrowStatus.ARROW_STATUS_DOWN, price.getArrowStatus());
        head.getChildAt(1).performClick();
        assertEquals(CommonSortArrowStatus.ARROW_STATUS_TOP, price.getArrowStatus());
    }

    @Test
    public void threeStateItemCyclesBackToNormalAndUnsortableIgnoresClicks() {
        CommonSortHeadView head = new CommonSortHeadView(activity);
        CommonSortBean price = new CommonSortBean("2", "价格");
        price.setArrowModel(CommonSortArrowModel.ARROW_MODEL_DOUBLE);
        // With this flag and a DOWN initial status, three clicks step through the three statuses
        // in expected and end at NORMAL.
        price.setClickThree2Normal(true);
        price.setArrowInitStatus(CommonSortArrowInitStatus.ARROW_STATUS_DOWN);
        CommonSortBean fixed = new CommonSortBean("3", "销量");
        fixed.setCanSort(false);
        head.initData(Arrays.asList(price, fixed));

        // Expected status after each successive click on child 0.
        int[] expected = {CommonSortArrowStatus.ARROW_STATUS_DOWN, CommonSortArrowStatus.ARROW_STATUS_TOP, CommonSortArrowStatus.ARROW_STATUS_NORMAL};
        for (int status : expected) {
            head.getChildAt(0).performClick();
            assertEquals(status, price.getArrowStatus());
        }
        // The unsortable item neither takes the selection nor clears it from the price item.
        head.getChildAt(1).performClick();
        assertFalse(fixed.isSelect());
        assertTrue(price.isSelect());
    }
}
