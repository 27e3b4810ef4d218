/*
 * Robolectric test of TurnBanner's auto turn and page clicks. A DefaultImageHolderView records
 * each bound ImageView by its data item and the position and data of any click. The banner is
 * given a fixed size. The main looper's clock is then advanced in 3000 ms steps, and the current
 * item should step 0, 1, 2 and wrap back to 0.
 */
package com.renrevex.banner_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renrevex.banner_library.holder.DefaultImageHolderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TurnBannerTest {

    @Test
    public void autoTurnMovesThroughThePagesAndAClickReportsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, ImageView> shown = new HashMap<>();
        // A one-slot array lets the lambda store the click result; it stays null until a click
        // arrives.
        String[] clicked = new String[1];
        DefaultImageHolderView<String> holder = new DefaultImageHolderView<>();
        holder.setImageShowListener((imageView, data) -> shown.put(data, imageView));
        holder.setClickListener((view, position, data) -> clicked[0] = position + ":" + data);

        TurnBanner<String> banner = new TurnBanner<>(activity);
        activity.setContentView(banner);
        // The 3000 ms interval here matches each idleFor step below, so each step should turn
        // exactly one page.
        banner.setPages(holder).setPointViewVisible(true).startAutoTurn(3000);
        banner.setData(Arrays.asList("a", "b", "c"));
        banner.setPageIndicator(new int[]{android.R.drawable.btn_star_big_off, android.R.drawable.btn_star_big_on}, 8, 8);
        // Measuring and laying out at 480×200 by hand gives the pages a size without waiting on a
        // layout pass.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);

        assertEquals(0, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("after the last page it starts over", 0, banner.getCurrentItem());

        // Page "b" is bound at position 1 while the current item is 0, so "1:b" shows that the
        // click reports the clicked page's own position and data.
        shown.get("b").performClick();
        assertEquals("1:b", clicked[0]);

        banner.pauseAutoTurn();
        // Twice the interval passes after the pause, and the item still being 0 shows that no turn
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, banner.getCurrentItem());
    }
}
