package com.renrevex.uikit_library.widget.pickdataview.comm.listener;

/**
 * Set through TimePickerBuilder.setDateMonitor. The selection arrives as a string together with a
 * change level.
 */
public interface IDateFinishMonitor {
    /**
     *
     * @param changeLevel 改变类型
     * @param date 返回选择的时间数据
     */
    void dateMonitor(int changeLevel,String date);


}
