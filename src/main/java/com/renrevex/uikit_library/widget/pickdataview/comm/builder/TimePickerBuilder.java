/*
 * Fluent builder that fills one PickerOptions object and hands it to TimePickerView. Each setter
 * writes a single field and returns the builder, so calls can chain. The constructor first seeds
 * the selected date and the range, so build works after any mix of setters, including none.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.renrevex.uikit_library.widget.pickdataview.comm.configure.PickerOptions;
import com.renrevex.uikit_library.widget.pickdataview.comm.listener.IDateFinishMonitor;
import com.renrevex.uikit_library.widget.pickdataview.comm.view.TimePickerView;
import com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView;

import java.util.Calendar;
import java.util.List;

public class TimePickerBuilder {
    private PickerOptions mPickerOptions;
    public TimePickerBuilder(Context context){
        // Every setter and build work on this one options object.
        mPickerOptions = new PickerOptions();
        mPickerOptions.context = context;
        //默认当前时间
        Calendar mCalendar = Calendar.getInstance();
        //默认从1987年1月31日到当前日期
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based and lenient by default, so month 1, day 0 rolls back to
        // 31 January 1987; the hour, minute and second keep the current time's values.
        startCalendar.set(1987,1,0);
        setDate(mCalendar);
        // The current-time Calendar serves as both the selected date and the range end, so both
        // fields hold the same instance.
        setRangDate(startCalendar,mCalendar);
    }

    /**
     * ---Builder Mothods---
     */
    public TimePickerBuilder setGravity(int gravity){
        this.mPickerOptions.textGravity = gravity;
        return this;
    }

    public TimePickerBuilder setLeftContentLists(List<String> contentLists){
        // The list is stored by reference, not copied.
        this.mPickerOptions.contentLists = contentLists;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView){
        this.mPickerOptions.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor){
        this.mPickerOptions.bgColorWheel = bgColor;
        return this;
    }

    /**
     * 设置默认选中的时间
     * @param date
     * @return
     */
    public TimePickerBuilder setDate(Calendar date){
        // Stores the caller's Calendar as given, so changing it after this call changes what the
        // options hold.
        this.mPickerOptions.date = date;
        return this;
    }

    /**
     * 设置选择时间的范围
     * @param startDate
     * @param endDate
     * @return
     */

    public TimePickerBuilder setRangDate(Calendar startDate,Calendar endDate){
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 设置行间距倍数
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier){
        this.mPickerOptions.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * 设置分割线颜色
     * @param dividerColor
     * @return
     */
    public TimePickerBuilder setDividerColor(int dividerColor){
        this.mPickerOptions.dividerColor = dividerColor;
        return this;
    }


    /**
     * 时间选择回调
     * @param monitor
     * @return
     */
    public TimePickerBuilder setDateMonitor(IDateFinishMonitor monitor){
        this.mPickerOptions.monitor = monitor;
        return this;
    }

    /**
     * 设置分割线样式
     * @param dividerType
     * @return
     */
    public TimePickerBuilder setDividerType(WheelDateView.DividerType dividerType){
        this.mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 隐藏变换按钮
     * @param isHideChangeButton
     * @return
     */
    public TimePickerBuilder hideChangeButton(boolean isHideChangeButton){
        this.mPickerOptions.isHideChangeButton = isHideChangeButton;
        return this;
    }

    /**
     * 设置选中项的字体颜色
     * @param textColorCenter color
     * @return
     */
    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置没有被选中的项的字体颜色
     * @param textColorOut color
     * @return
     */
    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * 设置滚动循环
     * @param cyclic
     * @return
     */

    public TimePickerBuilder isCyclic(boolean cyclic){
        this.mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * 设置不显示Label
     * @param label
     * @return
     */

    public TimePickerBuilder isCenterLabel(boolean label){
        this.mPickerOptions.isCenterLabel = label;
        return this;
    }

    /**
     * 创建TimePickerView
     * @return
     */
    public TimePickerView build(){
        // Each call creates a new TimePickerView over the same PickerOptions instance.
        return new TimePickerView(mPickerOptions);
    }
}
