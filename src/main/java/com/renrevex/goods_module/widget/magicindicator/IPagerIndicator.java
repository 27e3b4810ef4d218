/*
 * Callbacks an indicator receives: pager scroll, selection and scroll-state events, plus the
 * laid-out bounds of every item.
 */
package com.renrevex.goods_module.widget.magicindicator;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);

}
