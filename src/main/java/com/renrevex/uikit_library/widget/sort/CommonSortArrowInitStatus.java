/*
 * Starting arrow direction, down or up, that picks the order of the three-state click cycle.
 */
package com.renrevex.uikit_library.widget.sort;

public interface CommonSortArrowInitStatus {

    /**向下*/
    public static final int ARROW_STATUS_DOWN = 1;

    /**向上*/
    public static final int ARROW_STATUS_TOP = 2;
}
