package com.renrevex.uikit_library.widget.textview;

/**
 * Implemented by views that must be told whether a touch hit a span.
 */
public interface ISpanTouchFix {

    /**
     * Sets whether the current touch hit a span.
     */
    void setTouchSpanHit(boolean bool);

}
