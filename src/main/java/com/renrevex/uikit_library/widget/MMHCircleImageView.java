/*
 * Draws the image clipped to the oval inside its bounds, with an optional stroked ring around it.
 * The constructor builds the paints and reads ring settings from XML, onLayout caches the size and
 * insets the bounds by the ring width, and draw composites the image over a white oval mask in
 * offscreen layers.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrevex.uikit_library.R;

/**
 * 圆形的ImageView，可以设置带border的样式
 *
 */
public class MMHCircleImageView extends AppCompatImageView {

    private Paint distPaint; // 绘制遮罩的画笔
    private Paint srcPaint; // 绘制图片的画笔
    private Paint ringPaint; // 绘制的圆环的画笔
    private RectF bounds = new RectF(); // 绘制范围

    private int width;
    private int height;

    private boolean isDrawRing; // 是否绘制圆环
    private float ringWidth;

    public MMHCircleImageView(Context context) {
        this(context, null);
    }

    public MMHCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        initAttrs(context, attrs);
    }

    private void initPaint() {
        distPaint = new Paint();
        // 设置是否抗锯齿
        distPaint.setAntiAlias(true);
        distPaint.setColor(Color.WHITE);

        srcPaint = new Paint();
        srcPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the layer below already holds the white mask,
        // so the image takes the oval's shape.
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Without the ring attribute, ringPaint stays null; draw and onLayout use it only when
        // isDrawRing is true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.circleImageView, 0, 0);
        isDrawRing = ta.getBoolean(R.styleable.circleImageView_isDrawCirclebg, false);
        if (isDrawRing) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Defaults are 1 pixel wide and light grey; getDimension returns pixels.
            ringWidth = ta.getDimension(R.styleable.circleImageView_circlebgWidth, 1);
            ringPaint.setColor(ta.getColor(R.styleable.circleImageView_circlebgColor, Color.rgb(220, 220, 220)));

            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(ringWidth);
        }
        ta.recycle();
    }

    /**
     * Replaces the ring paint and width, which take effect only while isDrawRing is true; bounds
     * update at the next layout.
     */
    public void setCircleStyle(int size, int circleColor) {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringWidth = size;
        ringPaint.setColor(circleColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        // Example: a 100x100 view with ringWidth 4 gives bounds from 4,4 to 96,96.
        if (isDrawRing) {
            // 设置绘制范围，留出border的宽度
            bounds.set(ringWidth, ringWidth, width - ringWidth, height - ringWidth);
        } else {
            bounds.set(0, 0, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isDrawRing) {
            // Radius (100 - 4) / 2 = 48 centres the 4-pixel stroke between 46 and 50, so its outer
            // edge meets the view edge; only width is used.
            canvas.drawCircle(width / 2f, height / 2f, (width - ringWidth) / 2f, ringPaint);
        }
        //新建一个图层
        canvas.saveLayer(bounds, distPaint, Canvas.ALL_SAVE_FLAG);
        //先画一个圆，作为被过滤的图层
        canvas.drawRoundRect(bounds, (bounds.right - bounds.left) / 2f, (bounds.bottom - bounds.top) / 2f, distPaint);
        //设置过滤模式图层与将是过滤的图像的相交操作
        canvas.saveLayer(bounds, srcPaint, Canvas.ALL_SAVE_FLAG);
        // The image is drawn into the SRC_IN layer, clipped to the mask.
        super.draw(canvas);
        //还原保存的层
        canvas.restore();
    }
}
