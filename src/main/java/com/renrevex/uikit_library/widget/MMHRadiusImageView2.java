/*
 * Draws an image clipped and decorated by MMHLayoutHelper, with an optional solid colour laid over
 * the image. draw saves the canvas, lets the helper clip it, then draws the image and the mask
 * inside that clip. It restores the canvas before the helper draws its decoration, so the
 * decoration is not clipped. The radius and border setters only forward to the helper.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrevex.uikit_library.layout.MMHLayoutHelper;

/**
 * 圆角图片：可设圆角、边框，并在图片上盖一层蒙层颜色（如商品图上的浅灰蒙层）。
 */
public class MMHRadiusImageView2 extends AppCompatImageView {
    private final MMHLayoutHelper layoutHelper;
    private int maskColor;

    public MMHRadiusImageView2(Context context) {
        this(context, null);
    }

    public MMHRadiusImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHRadiusImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutHelper = new MMHLayoutHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving first lets restoreToCount undo the clip, so drawDecoration below is not clipped.
        int count = canvas.save();
        layoutHelper.clip(canvas);
        super.draw(canvas);
        if (maskColor != 0) {
            // Fills the whole clipped area, so the mask takes the same shape as the image; a
            // translucent colour lets the image show through.
            canvas.drawColor(maskColor);
        }
        canvas.restoreToCount(count);
        layoutHelper.drawDecoration(canvas);
    }

    public void setRadius(int radius) {
        layoutHelper.setRadius(radius);
    }

    /** @param hideRadiusSide MMHLayoutHelper.HIDE_RADIUS_SIDE_*，该边保持直角 */
    public void setRadius(int radius, int hideRadiusSide) {
        layoutHelper.setRadius(radius, hideRadiusSide);
    }

    /**
     * Same as setRadius(int); both forward to the helper.
     */
    public void setCornerRadius(int radius) {
        layoutHelper.setRadius(radius);
    }

    public void setBorderWidth(int borderWidth) {
        layoutHelper.setBorderWidth(borderWidth);
    }

    public void setBorderColor(int borderColor) {
        layoutHelper.setBorderColor(borderColor);
    }

    /** 盖在图片上的蒙层颜色，0 为不盖 */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        // The mask is applied only in draw, so a redraw is needed for the new colour to show.
        invalidate();
    }
}
