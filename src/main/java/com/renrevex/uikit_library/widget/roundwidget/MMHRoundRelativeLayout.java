/*
 * RelativeLayout whose constructors pass it through MMHRoundButton.applyRoundBackground, so it
 * reads the same uikit_* attributes and gets the same rounded background.
 */
package com.renrevex.uikit_library.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 背景为圆角矩形的 RelativeLayout，属性同 {@link MMHRoundButton}。
 */
public class MMHRoundRelativeLayout extends RelativeLayout {

    public MMHRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public MMHRoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the background is applied once per view.
     */
    public MMHRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MMHRoundButton.applyRoundBackground(this, context, attrs, defStyleAttr);
    }
}
