/*
 * Checks the time picker built by TimePickerBuilder: it opens on the set date, and moving its
 * month wheel clamps both month and day into the range set with setRangDate, reporting each change
 * through the date monitor. The range runs from 15 January to 10 March 2020 with 20 February as
 * the start date.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.builder;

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
import com.renrevex.uikit_library.widget.pickdataview.comm.view.TimePickerView;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimePickerBuilderTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Calendar months are zero-based, so month - 1 turns 2 into February; the time of day keeps
     * the current clock value.
     */
    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Test
    public void pickerReturnsTheChosenDateWithinItsRange() {
        String[] picked = {null};
        TimePickerView picker = new TimePickerBuilder(activity)
                .setRangDate(day(2020, 1, 15), day(2020, 3, 10))
                .setDate(day(2020, 2, 20))
                .setDateMonitor((level, date) -> picked[0] = level + " " + date)
                .build();
        picker.show();
        assertTrue(picker.isShowing());
        // getTime formats the chosen date as year.month.day with two-digit month and day.
        assertEquals("2020.02.20", picker.getTime());

        // moving to the last month keeps the day inside the range end
        ((WheelDateView) activity.findViewById(R.id.uikit_wheel_month)).scrollBy(1);
        // February to March keeps day 20, which lies past the range end of 10 March, so the day is
        // clamped to 10; the monitor reports level 2 with that date.
        assertEquals("2 2020.03.10", picked[0]);
        // the month wheel stops at the range start
        ((WheelDateView) activity.findViewById(R.id.uikit_wheel_month)).scrollBy(-5);
        // Five months back from March would run past January, so the wheel stops at January, and
        // day 10 lies before the range start of 15 January, so the day becomes 15.
        assertEquals("2 2020.01.15", picked[0]);

        picker.dismiss();
        assertFalse(picker.isShowing());
    }
}
