/*
 * Contract for views notified that window insets may have changed.
 */
package com.renrevex.uikit_library.widget;

public interface INotchInsetConsumer {

    /**
     * 通知Inset发生了变化
     */
    boolean notifyInsetMaybeChanged();
}
