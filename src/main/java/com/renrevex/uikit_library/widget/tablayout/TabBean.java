/*
 * Immutable holder for one tab's title, read by setViewPager when it builds the tabs.
 */
package com.renrevex.uikit_library.widget.tablayout;

/**
 * MMHSlidingTabLayout 的一个标签。
 */
public class TabBean {
    private final String title;

    public TabBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
