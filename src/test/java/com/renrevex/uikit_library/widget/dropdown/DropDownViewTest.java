/*
 * Checks the drop-down view's single selection: after a list is loaded and the body opened,
 * clicking a row reports that row's position, closes the body and moves the selected flag from the
 * initially selected bean to the clicked one. The listener is registered before initList and the
 * body is opened before the click, so the close is seen as a change.
 */
package com.renrevex.uikit_library.widget.dropdown;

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

import com.renrevex.uikit_library.R;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DropDownViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void pickingAnItemSelectsOnlyItClosesTheListAndReportsIt() {
        DropDownView view = new DropDownView(activity);
        // The first bean is created selected, so the test can check that the selection leaves it.
        List<DropDownBean> list = Arrays.asList(new DropDownBean("1", "全部门店", true), new DropDownBean("2", "甲店"), new DropDownBean("3", "乙店"));
        int[] picked = {-1};
        view.setOnItemClickListener((data, pos) -> picked[0] = pos);
        view.initList(list);
        view.openBody(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.dropdown_body).getVisibility());

        ((ViewGroup) view.findViewById(R.id.dropdown_list)).getChildAt(2).performClick();
        assertEquals(2, picked[0]);
        assertEquals(View.GONE, view.findViewById(R.id.dropdown_body).getVisibility());
        // The selected flag lives on the caller's bean objects, so the test reads it from the same
        // list it passed in.
        assertFalse(list.get(0).isSelect());
        assertTrue(list.get(2).isSelect());
    }
}
