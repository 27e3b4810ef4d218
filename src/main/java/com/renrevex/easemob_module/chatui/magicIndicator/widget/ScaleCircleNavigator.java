/*
 * Draws a row of dots that follows a pager. Each dot has a scale from 0 to 1 in scales. onDraw
 * sets the dot's radius from minRadius up to maxRadius by that scale, and picks its color by
 * passing the scale and both colors to ArgbEvaluatorHolder.eval. onPageScrolled and onPageSelected
 * rewrite the scales and call invalidate. On ACTION_UP, a tap is matched to a dot by horizontal
 * distance, and the listener gets that dot's index. setCircleCount sizes scales, so it must run
 * before pager events arrive: until then the count is 0 and all loops skip.
 */
package com.renrevex.easemob_module.chatui.magicIndicator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.renrevex.easemob_module.chatui.magicIndicator.inter.IPagerNavigator;
import com.renrevex.easemob_module.chatui.magicIndicator.utils.ArgbEvaluatorHolder;

/**
 * 圆点指示器：当前页的圆点放大并变为选中色，滚动时两点之间渐变；点击圆点回调其序号
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 每个圆点的放大比例（0为最小，1为最大）
     */
    private float[] scales = new float[0];
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Converts 8dp to pixels with the screen density: a density of 3 gives 24px.
        circleSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // A new array resets every dot, and dot 0 starts at full scale, so the first page looks
        // selected before any pager event arrives.
        scales = new float[circleCount];
        if (circleCount > 0) {
            scales[0] = 1;
        }
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Centers the whole row in the view. With 3 dots, maxRadius 5 and spacing 8, total = 30 + 16 =
     * 46. In a 100px-wide view the row starts at 27, so the centers are 32, 50 and 68.
     */
    private float centerX(int index) {
        float total = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        return (getWidth() - total) / 2 + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(ArgbEvaluatorHolder.eval(scales[i], normalCircleColor, selectedCircleColor));
            // The radius goes linearly from minRadius to maxRadius: min 3, max 5 and scale 0.5
            // give 4. All dots are centered vertically.
            canvas.drawCircle(centerX(i), getHeight() / 2f, minRadius + (maxRadius - minRadius) * scales[i], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                // Each dot claims maxRadius plus half the spacing on either side. With the numbers
                // above, x from 41 to 59 picks index 1. A tap exactly on a shared edge such as 41
                // goes to the lower index, because the loop breaks on the first match.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        // Consumes the whole gesture whenever a listener is set, so that ACTION_UP reaches this
        // view. Without a listener, the default View handling decides.
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < circleCount; i++) {
            // The current dot shrinks as the offset grows, while the next dot grows. Position 1
            // with offset 0.25 gives scales[1] = 0.75, scales[2] = 0.25 and 0 for the rest.
            scales[i] = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < circleCount; i++) {
            // Settles on exactly one full dot and clears any partial scales left over from
            // scrolling.
            scales[i] = i == position ? 1 : 0;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
