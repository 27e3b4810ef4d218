/*
 * Arrow display modes for a sort header item: none, an up/down pair, a single arrow, or a funnel.
 */
package com.renrevex.uikit_library.widget.sort;

public interface CommonSortArrowModel {

    public static final int ARROW_MODEL_NO = 0;

    /**升 降模式*/
    public static final int ARROW_MODEL_DOUBLE = 1;

    /**单箭头*/
    public static final int ARROW_MODEL_SINGLE = 2;

    /**漏斗*/
    public static final int ARROW_MODEL_FILTER = 3;
}
