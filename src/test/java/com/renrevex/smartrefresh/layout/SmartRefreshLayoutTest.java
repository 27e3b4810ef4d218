/*
 * Drives a SmartRefreshLayout holding one plain View, sized to 480 by 800, with synthetic drags.
 * refreshes and loads count the listener calls. drag sends a down event, ten evenly spaced moves
 * and an up event. settle runs 500 ms of main-looper time so animations finish. The tests check
 * that a short pull springs back, and that a long pull refreshes and keeps the header open until
 * finishRefresh. They also check that a pull up loads more, and that finishLoadMoreWithNoMoreData
 * stops further loads until a refresh completes.
 */
package com.renrevex.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renrevex.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {
    private SmartRefreshLayout layout;
    private View content;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        content = new View(activity);
        layout.addView(content);
        activity.setContentView(layout);
        // Measured and laid out by hand so the layout and its children have real sizes before any
        // touch arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.setOnRefreshListener(refreshLayout -> refreshes++);
        layout.setOnLoadMoreListener(refreshLayout -> loads++);
    }

    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // All events share the down time; event times step by 1 ms, and x stays at 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For a drag from 100 to 600, move 1 is at y 150, move 5 at 350 and move 10 at 600.
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void settle() {
        // idleFor advances the looper clock by 500 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesAndFinishRefreshCloses() {
        // A 40 px pull is expected to be too short to start a refresh.
        drag(100, 140);
        settle();
        assertEquals("a short pull springs back", 0, refreshes);
        assertEquals(RefreshState.None, layout.getState());

        drag(100, 600);
        settle();
        assertEquals(1, refreshes);
        assertEquals(RefreshState.Refreshing, layout.getState());
        // Child 1 is taken as the header. The content's translation must equal its measured height
        // within 0.5 px while refreshing.
        assertEquals("the header stays open", layout.getChildAt(1).getMeasuredHeight(), content.getTranslationY(), 0.5f);

        layout.finishRefresh();
        settle();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void pullUpAtTheEndLoadsMoreUntilThereIsNoMoreData() {
        // A 600 px upward drag starting near the bottom of the 800 px layout.
        drag(700, 100);
        settle();
        assertEquals(1, loads);
        assertEquals(RefreshState.Loading, layout.getState());

        layout.finishLoadMoreWithNoMoreData();
        settle();
        assertEquals(RefreshState.None, layout.getState());
        drag(700, 100);
        settle();
        // The count stays at 1, so the second pull up did not call the load listener.
        assertEquals("no more data: pulling up loads nothing", 1, loads);

        // a pull-to-refresh that finishes makes load-more work again
        drag(100, 600);
        settle();
        layout.finishRefresh();
        settle();
        drag(700, 100);
        // The count is checked straight after the drag, with no settle.
        assertEquals(2, loads);
    }
}
