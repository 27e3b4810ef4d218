/*
 * Draws a whole bitmap through an image matrix built from three values: a scale relative to the
 * fitted size, and an x/y offset of the image centre from the view centre. Touch events feed a
 * pinch detector and, outside a pinch, a gesture detector. Pinch, scroll and the double-tap
 * animation each change those values and call updateMatrix, which clamps the offset and applies
 * the matrix. setImage resets the values, and isAtMinScale tells the drag-to-close parent when it
 * may take over.
 */
package com.renrevex.image_library.pager.view.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的预览图: 图片先按 minimumScaleType 适应视图 (1 完整显示, 2 铺满裁剪), 双指在
 * minScale 与 maxScale 之间缩放, 放大后单指拖动; 双击在最小与 doubleTapZoomScale 之间切换
 * (doubleTapZoomStyle 2: 双击处移到中央, 1: 双击处不动); 单击交给 OnClickListener.
 */
public class SubsamplingScaleImageViewDragClose extends AppCompatImageView {
    /**
     * Compared with minimumScaleType in updateMatrix; any other value fits the whole image inside
     * the view.
     */
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    /**
     * Compared with doubleTapZoomStyle in zoomTo; any other value moves the tapped point to the
     * centre.
     */
    public static final int ZOOM_FOCUS_FIXED = 1;

    private int minimumScaleType = 1;
    private int doubleTapZoomStyle = 2;
    private int doubleTapZoomDuration = 500;
    /**
     * Scales are multiples of the fitted size, not pixels. The scale setters do not redraw; they
     * take effect at the next setImage, pinch or double tap.
     */
    private float minScale = 1f;
    private float maxScale = 2f;
    /**
     * With the defaults this equals minScale, so a double tap at minimum scale changes nothing
     * until another value is set.
     */
    private float doubleTapZoomScale = 1f;
    private OnImageEventListener onImageEventListener;
    /** 相对适应视图时的缩放, 及图片中心相对视图中心的平移 */
    private float scale = 1f;
    /**
     * Pixels, kept within the bounds updateMatrix computes.
     */
    private float transX;
    private float transY;
    /**
     * Reused for every update instead of being allocated per frame.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public SubsamplingScaleImageViewDragClose(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at scale 1.5 a factor of 1.6 gives 2.4, which is clamped to a maxScale
                // of 2.
                scale = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires the OnClickListener; the preview page uses it to close.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to the minimum, otherwise it zooms in. Example: in a
                // 1080x1920 view a tap at (800, 400) gives a focus of (260, -560).
                zoomTo(scale > minScale ? minScale : doubleTapZoomScale, e.getX() - getWidth() / 2f, e.getY() - getHeight() / 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are previous minus current position, so subtracting them makes the
                // image follow the finger.
                transX -= distanceX;
                transY -= distanceY;
                updateMatrix();
                return true;
            }
        });
    }

    public void setImage(ImageSource source) {
        // A set bitmap wins; the resource is decoded only when there is no bitmap.
        Bitmap bitmap = source.bitmap != null ? source.bitmap : BitmapFactory.decodeResource(getResources(), source.resource);
        if (bitmap == null) {
            if (onImageEventListener != null) {
                // On a failed decode the current picture and zoom state stay as they were.
                onImageEventListener.onImageLoadError(new IllegalArgumentException("cannot decode image " + source.resource));
            }
            return;
        }
        setImageBitmap(bitmap);
        // A new picture always starts at the minimum scale, centred.
        scale = minScale;
        transX = transY = 0;
        updateMatrix();
        if (onImageEventListener != null) {
            // Ready comes before loaded, and both come only after the matrix is applied.
            onImageEventListener.onReady();
            onImageEventListener.onImageLoaded();
        }
    }

    /** 是否处于最小缩放 (此时可整体拖动关闭) */
    public boolean isAtMinScale() {
        // Checked by FingerDragHelper before it starts a drag, and by onTouchEvent to allow parent
        // interception.
        return scale <= minScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 以动画缩放到 target; (focusX, focusY) 为双击点相对视图中心的位置
     */
    private void zoomTo(final float target, final float focusX, final float focusY) {
        // Captured once so each frame interpolates from the start values instead of compounding.
        final float startScale = scale, startX = transX, startY = transY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(doubleTapZoomDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                scale = startScale + (target - startScale) * fraction;
                // The growth since the start of the animation, applied to the tapped point's
                // distance from the image centre.
                float k = scale / startScale;
                // 双击处的图片点: 不动时留在原处, 否则随动画移到中央
                float stay = doubleTapZoomStyle == ZOOM_FOCUS_FIXED ? 1f : 1f - fraction;
                // Example: from scale 1 to 2 with startX 0 and focusX 260, the fixed style ends at
                // -520 + 260 = -260, keeping the point under the finger; the centring style ends
                // at -520, which puts it in the middle. The clamp can still stop either one near
                // an edge.
                transX = (startX - focusX) * k + focusX * stay;
                transY = (startY - focusY) * k + focusY * stay;
                updateMatrix();
            }
        });
        animator.start();
    }

    private void updateMatrix() {
        // Nothing can be fitted until both a picture and a laid-out size exist; onSizeChanged and
        // setImage call again once they do.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getWidth(), height = getHeight();
        float imageWidth = getDrawable().getIntrinsicWidth(), imageHeight = getDrawable().getIntrinsicHeight();
        // Example: a 540x540 image in a 1080x1920 view fits at min(2, 3.56) = 2, shown as
        // 1080x1080; centre-crop uses 3.56 and shows 1920x1920.
        float fit = minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(width / imageWidth, height / imageHeight)
                : Math.min(width / imageWidth, height / imageHeight);
        float shownWidth = imageWidth * fit * scale, shownHeight = imageHeight * fit * scale;
        // 图片比视图大时不露出边缘, 否则居中
        float maxX = Math.max(0, (shownWidth - width) / 2), maxY = Math.max(0, (shownHeight - height) / 2);
        // Example: an image shown 2160 px wide in a 1080 px view gives maxX 540; an image narrower
        // than the view gives 0, so it stays centred.
        transX = Math.max(-maxX, Math.min(maxX, transX));
        transY = Math.max(-maxY, Math.min(maxY, transY));
        imageMatrix.setScale(fit * scale, fit * scale);
        // Scales about the origin, then shifts so the image centre sits at the view centre plus
        // the offset.
        imageMatrix.postTranslate((width - shownWidth) / 2 + transX, (height - shownHeight) / 2 + transY);
        setImageMatrix(imageMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits after layout or rotation, which may also re-clamp the offset.
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event; gestures are skipped during a pinch so it does not
        // also scroll or tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed or multi-finger, ancestors including FingerDragHelper and the pager are
        // asked not to intercept, so panning neither swipes pages nor drags to close.
        getParent().requestDisallowInterceptTouchEvent(!isAtMinScale() || event.getPointerCount() > 1);
        // Always consumed so that the whole gesture keeps arriving here.
        return true;
    }

    public void setMinimumScaleType(int scaleType) {
        // Unlike the other setters, it redraws at once.
        minimumScaleType = scaleType;
        updateMatrix();
    }

    public void setDoubleTapZoomStyle(int doubleTapZoomStyle) {
        this.doubleTapZoomStyle = doubleTapZoomStyle;
    }

    public void setDoubleTapZoomDuration(int duration) {
        doubleTapZoomDuration = duration;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        onImageEventListener = listener;
    }

    /**
     * 图片事件; 这里图片整张解码, 只会回调 onReady、onImageLoaded 与 onImageLoadError
     */
    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);

        void onPreviewReleased();
    }
}
