/*
 * Square-frame crop view. onSizeChanged centers the frame, and fitToFrame scales the image to just
 * cover it. One finger pans and two fingers zoom, and keepFrameCovered runs after each change so
 * no gap shows inside the frame. clipImage reuses the display matrix, so the cut matches the
 * screen.
 */
package com.renrevex.base_module.clipimage.clipviewo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrevex.base_module.clipimage.view.IClipImageView;

/**
 * 裁剪头像用的图片View：中间是正方形裁剪框，图片可拖动、双指缩放，且始终盖满裁剪框；
 * clipImage()返回框内的部分
 */
public class ClipImageViewO extends AppCompatImageView implements IClipImageView {

    //裁剪框离左右两边的距离
    private static final int FRAME_PADDING = 40;

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX, lastY;

    public ClipImageViewO(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' focus point so the spot under them stays put, then
                // closes any gap the zoom-out opened.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bp) {
        bitmap = bp;
        super.setImageBitmap(bp);
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) - 2 * FRAME_PADDING;
        // With a 1080x1920 view, side is 1000 and the frame spans 40..1040 horizontally and
        // 460..1460 vertically.
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        fitToFrame();
    }

    /**
     * 图片按比例缩放到刚好盖满裁剪框，并居中
     */
    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) return;
        // Taking the larger ratio covers both axes: an 800x600 bitmap in a 400 frame gets max(0.5,
        // 0.667) and becomes about 533x400, and the translation centers the overhang.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f, frame.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(matrix);
    }

    /**
     * 缩小或拖动后图片不能露出裁剪框
     */
    private void keepFrameCovered() {
        if (bitmap == null) return;
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        // An image smaller than the frame on either axis is first scaled up around the frame
        // center.
        if (r.width() < frame.width() || r.height() < frame.height()) {
            float s = Math.max(frame.width() / r.width(), frame.height() / r.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(r);
        }
        // A gap on the left closes by moving left; otherwise a gap on the right closes by moving
        // right. For example, a left edge at 60 with the frame's left at 40 gives dx -20. The
        // image is now at least frame size, so one fix cannot open the other side.
        float dx = r.left > frame.left ? frame.left - r.left : Math.max(0, frame.right - r.right);
        float dy = r.top > frame.top ? frame.top - r.top : Math.max(0, frame.bottom - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During multi-touch each event only resets the last position, so only the scale detector
        // changes the matrix. When the first pointer lifts, pointer 1 is used so the next drag
        // does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(i);
            lastY = event.getY(i);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            keepFrameCovered();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //裁剪框外加阴影
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle runs the opposite way, so with the default winding fill it cancels
        // out and only the area outside the frame is shaded.
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    @Override
    public Bitmap clipImage() {
        if (bitmap == null || frame.isEmpty()) return null;
        // The result has the frame's size in screen pixels, not the source resolution. Shifting
        // the canvas by the frame origin and reusing the display matrix draws exactly the framed
        // region.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
