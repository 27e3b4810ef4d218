/*
 * Contract for layouts that apply system window insets, as an Object or a Rect.
 */
package com.renrevex.uikit_library.widget;

import android.graphics.Rect;

public interface IWindowInsetLayout {
    boolean applySystemWindowInsets21(Object insets);

    boolean applySystemWindowInsets19(Rect insets);
}
