/*
 * Scroll-state codes with the same values as ViewPager's SCROLL_STATE constants.
 */
package com.renrevex.goods_module.widget.magicindicator;

public interface ScrollState {

    int SCROLL_STATE_IDLE = 0;

    int SCROLL_STATE_DRAGGING = 1;

    int SCROLL_STATE_SETTLING = 2;

}
