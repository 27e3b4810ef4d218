/*
 * Checks the tip manager's error and no-data pages: showing a config fills the error page's text
 * and button, a button click reports the shown config's type to the listener, and hideTipView
 * clears the showing state. buildHsionBar is called before any tip is shown, and the listener is
 * set before the first click.
 */
package com.renrevex.uikit_library.widget.empty;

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
import android.widget.TextView;

import com.renrevex.uikit_library.R;

@RunWith(RobolectricTestRunner.class)
public class TipViewManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void errorTipShowsItsTextsAndReportsRetryWithItsType() {
        int[] clicked = {0};
        TipViewManager manager = new TipViewManager(activity);
        manager.buildHsionBar();
        // The listener stores the type it receives, so the assertion reads what the retry click
        // reported.
        manager.setOnTipViewClickListener(type -> clicked[0] = type);

        manager.showTipView(ITipViewConfig.INetRrrorConfig.NET_ERROR_CONFIG);
        assertTrue(manager.isShowing());
        // The page views are found through the activity, so the manager must have added them to
        // the activity's own view tree.
        assertEquals("网络不给力", ((TextView) activity.findViewById(R.id.common_error_page_tv)).getText().toString());
        activity.findViewById(R.id.common_error_page_bt).performClick();
        // Clicking the error page's button reports 1001 as the type for this config.
        assertEquals(1001, clicked[0]);

        // a no-data tip without button text hides the button
        manager.showTipView(ITipViewConfig.INoDataConfig.COMMON_NO_DATA);
        assertEquals(View.GONE, activity.findViewById(R.id.common_error_page_bt).getVisibility());
        // After hiding, isShowing turns false.
        manager.hideTipView();
        assertFalse(manager.isShowing());
        // No tip content is returned for the custom config CUSTOMER_ONE, so its lookup gives null.
        assertNull(ErrorImageAndTxtUtils.getTipContentBean(ITipViewConfig.ICustomerTipConfig.CUSTOMER_ONE));
    }
}
