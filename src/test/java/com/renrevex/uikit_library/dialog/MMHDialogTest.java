/*
 * Drives the library's message dialog and list bottom sheet inside a Robolectric activity, finds
 * their rendered views by text, clicks them and checks the callbacks and whether each window is
 * still showing. Every test builds a fresh AppCompatActivity after pointing AppGlobal.appContext
 * at the Robolectric application. The dialog test expects action indices to follow addAction order
 * and only the callback that calls dismiss to close the dialog. The sheet test expects position
 * and tag to reach the listener, then runs the paused main looper until the sheet's exit animation
 * has finished.
 */
package com.renrevex.uikit_library.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MMHDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Assigned before the activity is built, so any library code that reads this static while
        // widgets are created finds the test application.
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * findViewsWithText collects every view under root whose displayed text contains the given
     * text; the first match is returned, and get(0) throws when nothing matches, so a missing text
     * fails the test with an exception rather than a null.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void messageDialogShowsItsActionsAndCallsThemBack() {
        // A one-element array lets the lambdas write a result that the test reads afterwards; -1
        // means no action has been clicked yet.
        int[] clicked = {-1};
        MMHDialog dialog = new MMHDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("是否删除该收货地址")
                .addAction("取消", MMHDialogAction.ACTION_PROP_NEGATIVE, (d, index) -> clicked[0] = index)
                .addAction("确定", MMHDialogAction.ACTION_PROP_POSITIVE, (d, index) -> {
                    clicked[0] = index;
                    d.dismiss();
                })
                .create();
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "是否删除该收货地址"));

        // The first action gets index 0, and its callback does not dismiss, so the dialog must
        // still be showing.
        withText(root, "取消").performClick();
        assertEquals(0, clicked[0]);
        assertTrue(dialog.isShowing());
        // The second action reports index 1, and its own dismiss call is what closes the dialog.
        withText(root, "确定").performClick();
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomListSheetReportsPositionAndTag() {
        String[] picked = {null};
        MMHBottomSheet sheet = new MMHBottomSheet.BottomListSheetBuilder(activity, true)
                .setHeightPercent(0.75)
                .setTitle("选择快递公司")
                .addItem("顺丰", "SF")
                .addItem("圆通", "YT")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // String concatenation of the position and the tag: clicking the second item,
                    // tagged "YT", gives "1YT".
                    picked[0] = position + tag;
                    dialog.dismiss();
                })
                .build();
        sheet.show();
        withText(sheet.getWindow().getDecorView(), "圆通").performClick();
        assertEquals("1YT", picked[0]);
        // the sheet slides out first: 250 ms from the frame its animation starts on
        for (int i = 0; i < 100 && sheet.isShowing(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(sheet.isShowing());
    }
}
