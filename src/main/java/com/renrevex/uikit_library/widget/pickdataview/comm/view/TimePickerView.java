/*
 * Builds a date wheel panel from PickerOptions. It inflates the layout and styles every wheel,
 * then sets the date range and the initial date, and hands the monitor to WheelTime. show adds the
 * panel at the bottom of the host view group and dismiss removes it. Whether the panel has a
 * parent is the only showing state.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.widget.pickdataview.comm.configure.PickerOptions;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView;

import java.util.Calendar;

/**
 * 按 {@link PickerOptions} 生成的日期滚轮，show 时贴在 decorView（默认 Activity 内容区）底部；
 * 滚轮停下时把 yyyy.MM.dd 日期交给 options.monitor。
 */
public class TimePickerView {
    private final PickerOptions options;
    private final ViewGroup decorView;
    private final View contentView;
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        // Without an explicit decorView, the context must be an Activity, or the cast throws.
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        contentView = View.inflate(options.context, R.layout.uikit_pickerview_time, null);
        contentView.setBackgroundColor(options.bgColorWheel);
        wheelTime = new WheelTime(contentView, options.textSizeContent, options.textSizeContent);
        for (WheelDateView wheel : wheelTime.wheels()) {
            wheel.setGravity(options.textGravity);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setDividerColor(options.dividerColor);
            wheel.setDividerType(options.dividerType);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTypeface(options.font);
            wheel.isCenterLabel(options.isCenterLabel);
        }
        // Must come before setPicker, because setPicker clamps the initial date into this range
        // and builds the wheel adapters from it.
        wheelTime.setRangDate(options.startDate, options.endDate);
        // Without options.date, the wheels open on today, clamped into the range.
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), options.contentLists);
        wheelTime.setCyclic(options.cyclic);
        wheelTime.setDateMonitor(options.monitor);
    }

    public void show() {
        if (isShowing()) return;
        // The isShowing check prevents a second addView, which would throw because the panel
        // already has a parent.
        decorView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismiss() {
        // ViewGroup.removeView ignores a view that is not its child, so dismiss is harmless while
        // the panel is hidden.
        decorView.removeView(contentView);
    }

    public boolean isShowing() {
        return contentView.getParent() != null;
    }

    /** 当前选中的日期，yyyy.MM.dd */
    public String getTime() {
        return wheelTime.getTime();
    }
}
