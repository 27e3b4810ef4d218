/*
 * Current arrow states; NORMAL also marks the unsorted step that three-state clicking returns to.
 */
package com.renrevex.uikit_library.widget.sort;

public interface CommonSortArrowStatus {

    /**初始化的时候不需要箭头或者恢复到初始状态*/
    public static final int ARROW_STATUS_NORMAL = 0;

    /**向下*/
    public static final int ARROW_STATUS_DOWN = 1;

    /**向上*/
    public static final int ARROW_STATUS_TOP = 2;

}
