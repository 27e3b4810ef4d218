/*
 * A FrameLayout that hands rounded corners, a border and top/bottom dividers to MMHLayoutHelper.
 * The helper reads these from XML attributes at construction, and each setter here forwards to the
 * helper, which invalidates the layout.
 */
package com.renrevex.uikit_library.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可设圆角、边框和上下分割线的 FrameLayout。
 */
public class MMHFrameLayout extends FrameLayout {
    private final MMHLayoutHelper layoutHelper;

    public MMHFrameLayout(Context context) {
        this(context, null);
    }

    public MMHFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutHelper = new MMHLayoutHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip sits between save and restoreToCount so it cuts the background and children but
        // nothing drawn afterwards.
        int count = canvas.save();
        layoutHelper.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
        // Dividers and the border are painted last, over the children and outside the clip.
        layoutHelper.drawDecoration(canvas);
    }

    public void setRadius(int radius) {
        layoutHelper.setRadius(radius);
    }

    /** @param hideRadiusSide MMHLayoutHelper.HIDE_RADIUS_SIDE_*，该边保持直角 */
    public void setRadius(int radius, int hideRadiusSide) {
        layoutHelper.setRadius(radius, hideRadiusSide);
    }

    public void setBorderWidth(int borderWidth) {
        layoutHelper.setBorderWidth(borderWidth);
    }

    public void setBorderColor(int borderColor) {
        layoutHelper.setBorderColor(borderColor);
    }

    public void updateTopDivider(int insetLeft, int insetRight, int height, int color) {
        layoutHelper.updateTopDivider(insetLeft, insetRight, height, color);
    }

    public void updateBottomDivider(int insetLeft, int insetRight, int height, int color) {
        layoutHelper.updateBottomDivider(insetLeft, insetRight, height, color);
    }
}
