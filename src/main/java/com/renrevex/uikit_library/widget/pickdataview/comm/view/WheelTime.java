/*
 * Drives three numeric wheels for year, month and day, plus an optional content wheel, so the
 * selectable dates stay inside an inclusive range. The year adapter spans the whole range. The
 * month adapter is rebuilt for each chosen year, and the day adapter for each chosen month, each
 * time clamping the selection into the new bounds. Whenever a wheel reports a selected item, the
 * date is read back from the adapters and sent as yyyy.MM.dd to the listener and the monitor.
 * setRangDate has to come before setPicker, since only setPicker builds the adapters.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.view;

import android.view.View;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.widget.pickdataview.comm.adapter.NumericWheelDateAdapter;
import com.renrevex.uikit_library.widget.pickdataview.comm.listener.IDateFinishMonitor;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.WheelDateAdapter;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 年、月、日三个滚轮（以及可选的左侧内容滚轮）组成的日期选择，view 中需有 id 为 uikit_wheel_year、
 * uikit_wheel_month、uikit_wheel_day（和 uikit_wheel_content）的 WheelDateView。可选范围由
 * {@link #setRangDate} 限定，月、日滚轮随年月变化；任一滚轮停下时回调 yyyy.MM.dd 形式的日期。
 */
public class WheelTime {
    /** 回调给 IDateFinishMonitor 的变化类型：哪个滚轮停下 */
    public static final int CHANGE_CONTENT = 0, CHANGE_YEAR = 1, CHANGE_MONTH = 2, CHANGE_DAY = 3;

    private final WheelDateView wvContent, wvYear, wvMonth, wvDay;
    private final int textSize;
    private final int contentTextSize;
    /**
     * These defaults apply when setRangDate is never called. Months here run 1 to 12, unlike
     * Calendar.MONTH.
     */
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private Listener listener;
    private IDateFinishMonitor monitor;

    /**
     * @param textSize        年月日滚轮的字号（sp）
     * @param contentTextSize 内容滚轮的字号（sp）
     */
    public WheelTime(View view, int textSize, int contentTextSize) {
        this.textSize = textSize;
        this.contentTextSize = contentTextSize;
        wvContent = view.findViewById(R.id.uikit_wheel_content);
        wvYear = view.findViewById(R.id.uikit_wheel_year);
        wvMonth = view.findViewById(R.id.uikit_wheel_month);
        wvDay = view.findViewById(R.id.uikit_wheel_day);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        wvYear.setOnItemSelectedListener(index -> {
            // A new year can change the month bounds, so the months are rebuilt, which also
            // rebuilds the days; only then is the date reported.
            updateMonths(getYear(), getMonth());
            onChanged(CHANGE_YEAR);
        });
        wvMonth.setOnItemSelectedListener(index -> {
            // A new month changes the day count. For example, with January 31 selected in 2023,
            // moving to February clamps the day to 28.
            updateDays(getYear(), getMonth(), getDay());
            onChanged(CHANGE_MONTH);
        });
        wvDay.setOnItemSelectedListener(index -> onChanged(CHANGE_DAY));
        if (wvContent != null) wvContent.setOnItemSelectedListener(index -> onChanged(CHANGE_CONTENT));
    }

    /** 可选日期的范围（含两端） */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // Only stores the bounds, and the wheels change on the next setPicker. Calendar.MONTH
        // counts from 0, hence the +1.
        startYear = startDate.get(Calendar.YEAR);
        startMonth = startDate.get(Calendar.MONTH) + 1;
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH) + 1;
        endDay = endDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 选中给定日期，超出范围时取最近的边界；month 从 0 起（同 Calendar.MONTH）。contents 不为空时显示内容滚轮。
     */
    public void setPicker(int year, int month, int day, List<String> contents) {
        wvYear.setTextSize(textSize);
        wvMonth.setTextSize(textSize);
        wvDay.setTextSize(textSize);
        wvYear.setAdapter(new NumericWheelDateAdapter(startYear, endYear));
        // Example: with a range of 2000 to 2030, year 1990 selects index 0, which is 2000.
        wvYear.setCurrentItem(clamp(year, startYear, endYear) - startYear);
        updateMonths(getYear(), month + 1);
        // updateMonths has already built the day wheel from whatever day it held. That is 1 on the
        // first call, when the wheel has no adapter, and this call applies the requested day.
        updateDays(getYear(), getMonth(), day);
        if (wvContent != null) {
            // The content wheel is shown only for a non-empty list.
            wvContent.setVisibility(contents == null || contents.isEmpty() ? View.GONE : View.VISIBLE);
            if (contents != null) {
                wvContent.setTextSize(contentTextSize);
                wvContent.setAdapter(new ListAdapter(contents));
            }
        }
    }

    private void updateMonths(int year, int month) {
        // Example: for a range of 2020-03-15 to 2022-06-10, months run 3 to 12 in 2020, 1 to 12 in
        // 2021, and 1 to 6 in 2022.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        wvMonth.setAdapter(new NumericWheelDateAdapter(min, max));
        wvMonth.setCurrentItem(clamp(month, min, max) - min);
        // Rebuilds the days, because the month just chosen may differ from the one the day wheel
        // was built for.
        updateDays(year, getMonth(), getDay());
    }

    private void updateDays(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year and month set next decide the
        // month's length.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == startYear && month == startMonth ? startDay : 1;
        // Example: February 2024 gives 29. In the end month of the range, the end day is used
        // instead.
        int max = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericWheelDateAdapter(min, max));
        wvDay.setCurrentItem(clamp(day, min, max) - min);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private int value(WheelDateView wheel) {
        WheelDateAdapter adapter = wheel.getAdapter();
        // Gives 1 while no adapter is set. The item is cast to int, so only the numeric year,
        // month and day wheels are read here.
        return adapter == null ? 1 : (int) adapter.getItem(wheel.getCurrentItem());
    }

    private int getYear() {
        return value(wvYear);
    }

    private int getMonth() {
        return value(wvMonth);
    }

    private int getDay() {
        return value(wvDay);
    }

    /** 当前选中的日期，yyyy.MM.dd */
    public String getTime() {
        // Locale.CHINA keeps the digits ASCII whatever the device locale. Example: 2024, 3, 5
        // gives 2024.03.05.
        return String.format(Locale.CHINA, "%04d.%02d.%02d", getYear(), getMonth(), getDay());
    }

    /** 内容滚轮当前选中的位置 */
    public int getContentIndex() {
        return wvContent == null ? 0 : wvContent.getCurrentItem();
    }

    private void onChanged(int changeLevel) {
        String time = getTime();
        // The listener gets only the date; the monitor also gets which wheel changed.
        if (listener != null) listener.callback(time);
        if (monitor != null) monitor.dateMonitor(changeLevel, time);
    }

    public void setCyclic(boolean cyclic) {
        // The content wheel is left as it is; only the date wheels change.
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    public void setItemsVisible(int count) {
        for (WheelDateView wheel : wheels()) wheel.setItemsVisibleCount(count);
    }

    /** 所有存在的滚轮（内容滚轮可能没有） */
    WheelDateView[] wheels() {
        // The content wheel comes first when it exists, so callers that style all wheels cover it
        // too.
        return wvContent == null ? new WheelDateView[]{wvYear, wvMonth, wvDay} : new WheelDateView[]{wvContent, wvYear, wvMonth, wvDay};
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDateMonitor(IDateFinishMonitor monitor) {
        this.monitor = monitor;
    }

    public interface Listener {
        void callback(String s);
    }

    /** 文字列表滚轮的数据 */
    private static class ListAdapter implements WheelDateAdapter {
        private final List<String> items;

        ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            // Out-of-range indexes give an empty string instead of throwing, for example when the
            // list is empty.
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public int indexOf(Object o) {
            return items.indexOf(o);
        }
    }
}
