/*
 * Holds the corner, border and divider settings for one view and paints them around the host's own
 * drawing. clip cuts the canvas to a rounded rectangle that may have one square side, and
 * drawDecoration paints the dividers and then the border stroke on top. Settings come from styled
 * XML attributes and can be changed by setters, each of which invalidates the owner. The rect,
 * path and paint fields are shared by both drawing methods, so each method sets rect itself before
 * building the path.
 */
package com.renrevex.uikit_library.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renrevex.uikit_library.R;

/**
 * 圆角、边框和上下分割线，供 MMH*Layout 与 MMHButton 使用：宿主在 draw 时先 {@link #clip} 再画自身，
 * 最后 {@link #drawDecoration}。
 */
public class MMHLayoutHelper {
    /**
     * These values index the hidden table in roundRectPath, so hideRadiusSide must be one of the
     * five.
     */
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View owner;
    private int radius;
    private int hideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private int borderWidth;
    private int borderColor;
    /** 上、下分割线：左缩进、右缩进、高度、颜色 */
    private final int[] topDivider = new int[4];
    /**
     * Uses the same slots as topDivider; the initial height of 0 keeps both lines off.
     */
    private final int[] bottomDivider = new int[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public MMHLayoutHelper(View owner, Context context, AttributeSet attrs, int defStyleAttr) {
        this.owner = owner;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMHLayout, defStyleAttr, 0);
        radius = a.getDimensionPixelSize(R.styleable.MMHLayout_uikit_radius, 0);
        hideRadiusSide = a.getInt(R.styleable.MMHLayout_uikit_hideRadiusSide, HIDE_RADIUS_SIDE_NONE);
        borderWidth = a.getDimensionPixelSize(R.styleable.MMHLayout_uikit_borderWidth, 0);
        borderColor = a.getColor(R.styleable.MMHLayout_uikit_borderColor, 0);
        a.recycle();
        // Clears the view's will-not-draw flag so the host's draw override runs even for a layout
        // with no background.
        owner.setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        // Keeps the current hidden side.
        setRadius(radius, hideRadiusSide);
    }

    /** hideRadiusSide 为 HIDE_RADIUS_SIDE_*，该边的两个角保持直角 */
    public void setRadius(int radius, int hideRadiusSide) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        owner.invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        owner.invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        owner.invalidate();
    }

    public void updateTopDivider(int insetLeft, int insetRight, int height, int color) {
        set(topDivider, insetLeft, insetRight, height, color);
    }

    public void updateBottomDivider(int insetLeft, int insetRight, int height, int color) {
        set(bottomDivider, insetLeft, insetRight, height, color);
    }

    private void set(int[] divider, int insetLeft, int insetRight, int height, int color) {
        divider[0] = insetLeft;
        divider[1] = insetRight;
        divider[2] = height;
        divider[3] = color;
        owner.invalidate();
    }

    /** 按圆角裁剪画布；调用方负责 save/restore */
    public void clip(Canvas canvas) {
        // A zero or negative radius leaves the canvas unclipped.
        if (radius <= 0) return;
        // rect must be reset here because drawDecoration leaves it inset by half the border width.
        rect.set(0, 0, owner.getWidth(), owner.getHeight());
        canvas.clipPath(roundRectPath());
    }

    /** rect 的圆角路径，hideRadiusSide 一侧的两个角为直角 */
    private Path roundRectPath() {
        float r = radius;
        // Eight values: an x and a y radius for each corner.
        float[] radii = {r, r, r, r, r, r, r, r};
        // 四个角依次为左上、右上、右下、左下
        int[][] hidden = {{}, {0, 1}, {1, 2}, {2, 3}, {3, 0}};
        // Each listed corner gets both radii set to zero; HIDE_RADIUS_SIDE_TOP, for example,
        // zeroes radii[0..3] and squares the top-left and top-right corners.
        for (int corner : hidden[hideRadiusSide]) {
            radii[corner * 2] = 0;
            radii[corner * 2 + 1] = 0;
        }
        // The shared path is reset before reuse so earlier shapes do not pile up.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        return path;
    }

    public void drawDecoration(Canvas canvas) {
        int w = owner.getWidth(), h = owner.getHeight();
        // The style is set back to FILL because a previous border pass left it at STROKE.
        paint.setStyle(Paint.Style.FILL);
        if (topDivider[2] > 0) {
            paint.setColor(topDivider[3]);
            // Example: width 300, insets 16 and 0 and height 1 draw from (16,0) to (300,1).
            canvas.drawRect(topDivider[0], 0, w - topDivider[1], topDivider[2], paint);
        }
        if (bottomDivider[2] > 0) {
            paint.setColor(bottomDivider[3]);
            // The bottom line covers the last rows of pixels, from h minus its height down to h.
            canvas.drawRect(bottomDivider[0], h - bottomDivider[2], w - bottomDivider[1], h, paint);
        }
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // border inside the view; a width of 2 gives rect (1,1,w-1,h-1).
            float half = borderWidth / 2f;
            rect.set(half, half, w - half, h - half);
            // Uses the same radius and hidden side as clip, so the border follows the clipped
            // shape. Because it is drawn after the dividers, it overlaps them at the edges.
            canvas.drawPath(roundRectPath(), paint);
        }
    }
}
