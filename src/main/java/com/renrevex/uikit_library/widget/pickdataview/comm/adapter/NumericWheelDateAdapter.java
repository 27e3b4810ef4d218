/*
 * Maps wheel positions to consecutive integers from minValue to maxValue inclusive; for example 1
 * to 12 gives 12 items, with index 0 yielding 1.
 */
package com.renrevex.uikit_library.widget.pickdataview.comm.adapter;

import com.renrevex.uikit_library.widget.pickdataview.wheeldate.WheelDateAdapter;

public class NumericWheelDateAdapter implements WheelDateAdapter {

    // contents
    private int minValue; // 最小值
    private int maxValue; // 最大值

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelDateAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // Out-of-range indexes yield 0 rather than throwing; if maxValue is below minValue the
        // count is zero or negative, so every index lands here.
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // A null or non-Integer argument fails the unboxing and returns -1; the result is not
            // range-checked, so with minValue 1 a value of 20 gives 19.
            return (int) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
