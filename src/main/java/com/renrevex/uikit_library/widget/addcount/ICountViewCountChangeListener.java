package com.renrevex.uikit_library.widget.addcount;

/**
 * @description: 自定义减加控件改变回调
 */

public interface ICountViewCountChangeListener {
    /**
     * 点击加减或者键盘输入失焦后调用，返回当前的count
     * @param count
     */
    void countChangeListener(int count);
}
