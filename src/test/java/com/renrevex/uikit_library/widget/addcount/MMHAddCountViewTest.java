/*
 * Checks that the add/reduce counter keeps its count between its minimum and maximum, shows a
 * toast when a button press would cross a bound, and clamps both a number typed into its field and
 * a count left above a newly lowered maximum.
 */
package com.renrevex.uikit_library.widget.addcount;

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
import android.widget.EditText;

import com.renrevex.uikit_library.R;

import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MMHAddCountViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void countStaysWithinItsLimits() {
        activity.setContentView(new android.widget.FrameLayout(activity));
        MMHAddCountView view = new MMHAddCountView(activity);
        view.setCount(1);
        view.setMinCount(1);
        view.setMaxCount(3);
        // Starting at 1 with maximum 3, the presses take the count to 2 and then 3, and the third
        // press is refused and shows the upper-limit toast.
        for (int i = 0; i < 3; i++) view.findViewById(R.id.bt_add_num).performClick();
        assertEquals(3, view.getCount());
        assertEquals("商品不能再增加了哦", ShadowToast.getTextOfLatestToast());

        // The mirror case: 3 → 2 → 1, and the third press is refused at the minimum of 1 with the
        // lower-limit toast.
        for (int i = 0; i < 3; i++) view.findViewById(R.id.bt_reduce_num).performClick();
        assertEquals(1, view.getCount());
        assertEquals("商品不能再减少了哦", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.tv_sel_num)).setText("9");
        // The typed 9 is above the maximum of 3, so the count reads 3.
        assertEquals(3, view.getCount());
        // Lowering the maximum below the current count of 3 pulls the count down to the new
        // maximum of 2.
        view.setMaxCount(2);
        assertEquals(2, view.getCount());
    }
}
