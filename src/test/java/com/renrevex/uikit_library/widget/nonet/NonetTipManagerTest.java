/*
 * Checks that the no-network tip is added to the activity's content frame at most once and can be
 * removed and added again. tipCount counts the content frame's direct children with the tip's id,
 * so two show calls in a row must still leave exactly one.
 */
package com.renrevex.uikit_library.widget.nonet;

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

@RunWith(RobolectricTestRunner.class)
public class NonetTipManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Scans only the direct children of android.R.id.content; a tip nested deeper in the tree
     * would not be counted.
     */
    private int tipCount() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.uikit_nonet_tip) count++;
        }
        return count;
    }

    @Test
    public void connectionLostShowsOneTipAndRegainedRemovesIt() {
        NonetTipManager.showNonetTip(activity);
        // The second show while a tip is already present must not add a duplicate.
        NonetTipManager.showNonetTip(activity);
        assertEquals(1, tipCount());
        // The view found by the tip's id must be a NonetTipView.
        assertTrue(activity.findViewById(R.id.uikit_nonet_tip) instanceof NonetTipView);

        NonetTipManager.removeNonetTip(activity);
        assertEquals(0, tipCount());

        // After a removal, showing the tip again must add it back.
        NonetTipManager.showNonetTip(activity);
        assertEquals(1, tipCount());
        // Removed at the end so the test leaves the content frame as it found it.
        NonetTipManager.removeNonetTip(activity);
    }
}
