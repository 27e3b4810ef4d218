/*
 * Plain holder of public settings for the date picker, pre-filled with defaults; TimePickerBuilder
 * writes the fields and passes the whole object to TimePickerView.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.configure;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.renrevex.uikit_library.widget.pickdataview.comm.listener.IDateFinishMonitor;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView;

import java.util.Calendar;
import java.util.List;

public class PickerOptions {
    //上下文
    public Context context;
    //是不是循环
    public boolean cyclic = false;
    //内容
    public List<String> contentLists;
    //文字对齐方式
    public int textGravity = Gravity.CENTER;
    //是不是农历
    public boolean isLunarCalendar = false;
    //背景色
    private static final int PICKER_VIEW_BG_COLOR_DEFAULT = 0xFFFFFFFF;
    //滚轮背景色及内容字体样式
    public int bgColorWheel = PICKER_VIEW_BG_COLOR_DEFAULT;
    public int textSizeContent = 17;
    /**
     * Colors are packed ARGB ints; the FF top byte makes each default fully opaque.
     */
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    //间距
    public float lineSpacingMultiplier = 1.7f;
    //不显示数字，仅仅是label
    public boolean isCenterLabel = false;
    //字体
    public Typeface font = Typeface.MONOSPACE;
    //分割线样式
    public WheelDateView.DividerType dividerType = WheelDateView.DividerType.FILL;
    //不显示变换按钮
    public boolean isHideChangeButton = false;

    /**
     * These two stay null unless setDecorView or setDateMonitor is called.
     */
    public ViewGroup decorView;
    public IDateFinishMonitor monitor;
    /**------Float and time params -----*/
    public int startYear;
    /**
     * No builder setter writes startYear, endYear, label_year or label_month, so they keep 0 or
     * null unless assigned directly.
     */
    public int endYear;
    /**
     * The builder's constructor fills date, startDate and endDate, with date and endDate being one
     * shared Calendar.
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String label_year, label_month;
    public PickerOptions(){}
}
