/*
 * Contract a WheelDateView reads its rows from: item count, item by index, and index lookup.
 */
package com.renrevex.uikit_library.widget.pickdataview.wheeldate;

/**
 * 滚轮 {@link com.renrevex.uikit_library.widget.pickdataview.wheeldate.view.WheelDateView} 的数据。
 */
public interface WheelDateAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
