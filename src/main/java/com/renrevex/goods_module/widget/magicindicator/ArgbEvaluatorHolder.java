/*
 * Provides two stateless helpers for a pager indicator. One returns item bounds for any index,
 * building a synthetic entry when the index is outside the list. The other blends two packed ARGB
 * colors by a fraction.
 */
package com.renrevex.goods_module.widget.magicindicator;

import java.util.List;

public class ArgbEvaluatorHolder {

    public static PositionData getImitativePositionData(List<PositionData> list, int itemIndex) {
        if (itemIndex >= 0 && itemIndex <= list.size() - 1) {
            return list.get(itemIndex);
        }
        int i;
        PositionData leftItem;
        PositionData imitativePositionData = new PositionData();
        // Below the range, i is the negative index itself and the first item is the base. Past the
        // end, i counts steps beyond the last item, which is the base. For a 4-item list, index -1
        // gives i = -1 and index 5 gives i = 2. The list must not be empty.
        if (itemIndex < 0) {
            i = itemIndex;
            leftItem = list.get(0);
        } else {
            i = itemIndex - (list.size() - 1);
            leftItem = list.get(list.size() - 1);
        }
        // Only the left and right edges shift, by i times the base item's width; top and bottom
        // are copied unchanged.
        imitativePositionData.mLeft = leftItem.mLeft + (i * leftItem.width());
        imitativePositionData.mTop = leftItem.mTop;
        imitativePositionData.mRight = leftItem.mRight + (i * leftItem.width());
        imitativePositionData.mBottom = leftItem.mBottom;
        imitativePositionData.mContentLeft = leftItem.mContentLeft + (i * leftItem.width());
        imitativePositionData.mContentTop = leftItem.mContentTop;
        imitativePositionData.mContentRight = leftItem.mContentRight + (i * leftItem.width());
        imitativePositionData.mContentBottom = leftItem.mContentBottom;
        return imitativePositionData;
    }


    public static int eval(float fraction, int startValue, int endValue) {

        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each 8-bit channel moves from its start value toward its end value by the given fraction
        // of the difference, truncated by the int cast. With fraction 0.5 and alpha going from
        // 0x00 to 0xFF, alpha becomes 0 + (int) 127.5 = 127.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }


}
