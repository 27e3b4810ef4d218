/*
 * Lets a single-finger vertical drag move the contained zoomable image while it is at its minimum
 * scale. onInterceptTouchEvent follows the gesture from the down point and takes it over once
 * vertical travel beats both the touch slop and horizontal travel. onTouchEvent then moves the
 * image through moveTo. On release it either finishes the hosting activity or animates the offset
 * back to zero. moveTo reports every offset to the listener.
 */
package com.renrevex.image_library.pager.view.helper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 预览图的容器: 图片未放大时上下拖动整张图, 拖过高度的 1/5 松手即关闭所在 Activity,
 * 否则弹回; 拖动 (及弹回) 时把偏移告诉 onAlphaChangedListener.
 */
public class FingerDragHelper extends FrameLayout {
    /**
     * The system distance below which finger movement still counts as a tap.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates of the last down event; every dy is measured from here.
     */
    private float downX;
    private float downY;
    /**
     * Set by interception and cleared on each down and on release; it routes events to the drag
     * code in onTouchEvent.
     */
    private boolean dragging;
    private onAlphaChangedListener listener;

    public FingerDragHelper(Context context) {
        this(context, null);
    }

    public FingerDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The first direct child that is the zoomable image; null when there is none, which turns
     * dragging off.
     */
    private View getImage() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SubsamplingScaleImageViewDragClose) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View image = getImage();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && image != null && ev.getPointerCount() == 1
                && ((SubsamplingScaleImageViewDragClose) image).isAtMinScale()) {
            // Moves that lean horizontal stay with the children, so the pager can still swipe.
            // With a slop of 16, dy 30 and dx 10 starts a drag, while dy 30 and dx 40 does not.
            // Zoomed or multi-finger gestures never get here, since the image also asks its
            // parents not to intercept them.
            float dy = ev.getRawY() - downY;
            dragging = Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getRawX() - downX);
        }
        // Returning true takes the rest of the gesture from the image and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View image = getImage();
        // With no drag in progress, events get FrameLayout's default handling.
        if (!dragging || image == null) {
            return super.onTouchEvent(event);
        }
        float dy = event.getRawY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo(event, dy);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Example: in a 1500 px tall container, a release more than 300 px either way closes.
            // If the context is not an Activity, the image bounces back instead.
            if (Math.abs(dy) > getHeight() / 5f && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            } else {
                // Animates from the release offset to 0 over 200 ms and calls moveTo on each
                // frame, so the listener can restore the background.
                ValueAnimator animator = ValueAnimator.ofFloat(dy, 0f).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        moveTo(null, (Float) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        }
        // Consumes every event of the drag so that the whole gesture keeps arriving here.
        return true;
    }

    private void moveTo(MotionEvent event, float dy) {
        getImage().setTranslationY(dy);
        if (listener != null) {
            listener.onTranslationYChanged(event, dy);
        }
    }

    /**
     * 图片拖动的偏移改变; 弹回动画中 event 为 null
     */
    public interface onAlphaChangedListener {
        void onTranslationYChanged(MotionEvent event, float dy);
    }
}
