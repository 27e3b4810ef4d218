/*
 * Draws a vertical wheel of adapter items, with the current item centered between two divider
 * lines and the rows above and below in a lighter paint. A drag only moves dragOffset and redraws.
 * On release the offset is rounded to whole rows and handed to scrollBy, which clamps or wraps
 * currentItem and then reports the new index to the listener. The row height is the text size
 * times lineSpacingMultiplier. It sets both the measured height and every row position, so the
 * setters that change either one request a new layout.
 */
package com.renrevex.uikit_library.widget.pickdataview.wheeldate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.renrevex.uikit_library.widget.pickdataview.wheeldate.WheelDateAdapter;

/**
 * 竖直滚轮：显示 itemsVisible 项，中间一项为选中项，上下画分割线。手指拖动后松开时停在最近的一项，
 * 并回调 {@link OnItemSelectedListener}；cyclic 时首尾相接。
 */
public class WheelDateView extends View {

    public enum DividerType {
        /** 分割线铺满宽度 */
        FILL,
        /** 分割线只有文字宽 */
        WRAP
    }

    private WheelDateAdapter adapter;
    private OnItemSelectedListener listener;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private DividerType dividerType = DividerType.FILL;
    private String label = "";
    private boolean centerLabel;
    private boolean cyclic;
    private int itemsVisible = 5;
    private float lineSpacingMultiplier = 1.7f;
    private int gravity = Gravity.CENTER;
    /**
     * Index of the centered item; setCurrentItem stores it as given, and only scrollBy clamps or
     * wraps it.
     */
    private int currentItem;
    /** 拖动中的偏移（像素），向上拖为正 */
    private float dragOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance travelled since the last
     * event.
     */
    private float lastY;

    public WheelDateView(Context context) {
        this(context, null);
    }

    public WheelDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(17);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
    }

    public void setAdapter(WheelDateAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelDateAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        // Clears any drag in progress so the new item is drawn exactly centered; the listener is
        // not called from here.
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        // No redraw is requested here, so the change shows on the next draw or release.
        this.cyclic = cyclic;
    }

    /** 单位 sp */
    public void setTextSize(float size) {
        // Converted to pixels once with the current display metrics; both paints share the size,
        // and itemHeight reads it back from centerPaint.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setTypeface(Typeface typeface) {
        outPaint.setTypeface(typeface);
        centerPaint.setTypeface(typeface);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int itemsVisible) {
        this.itemsVisible = itemsVisible;
        requestLayout();
    }

    /** 文字对齐：Gravity.LEFT、CENTER、RIGHT */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** 接在每项文字后的单位，如“年”；isCenterLabel 时只在选中项后显示 */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    private float itemHeight() {
        // Row height in pixels: at 17sp on a display that scales sp by 2, this is 34px × 1.7 =
        // 57.8px.
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for itemsVisible rows, 5 × 57.8 = 289px in that example, truncated to an int
        // and limited by the parent's spec; width takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int count = count();
        // One extra row is drawn past each visible edge, so i runs from -3 to 3 when itemsVisible
        // is 5, and rows sliding in during a drag are already painted.
        int half = itemsVisible / 2 + 1;
        // Splits the drag into whole rows and a remainder of at most half a row: dragOffset 70
        // with rows of 57.8 gives shift 1 and offset 12.2, so the next item is centered and drawn
        // 12.2px higher.
        int shift = Math.round(dragOffset / itemHeight);
        float offset = dragOffset - shift * itemHeight;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + shift + i;
            // Wraps negative indexes too: with 12 items, index -1 becomes 11.
            if (cyclic && count > 0) index = ((index % count) + count) % count;
            // Outside cyclic mode, slots before the first or past the last item stay empty; with
            // no adapter nothing is drawn.
            if (index < 0 || index >= count) continue;
            float y = centerY + i * itemHeight - offset;
            boolean center = i == 0;
            Paint paint = center ? centerPaint : outPaint;
            // The label follows every row unless centerLabel is set, in which case only the middle
            // row gets it.
            String text = adapter.getItem(index) + (center || !centerLabel ? label : "");
            float textWidth = paint.measureText(text);
            float x = gravity == Gravity.LEFT ? 0 : gravity == Gravity.RIGHT ? getWidth() - textWidth : (getWidth() - textWidth) / 2;
            // Moves the baseline by half of ascent plus descent so the glyphs are vertically
            // centered on y.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        float left = 0, right = getWidth();
        // WRAP narrows both dividers to the measured width of the current item plus its label,
        // centered whatever the gravity.
        if (dividerType == DividerType.WRAP && count > 0) {
            float w = centerPaint.measureText(adapter.getItem(currentItem) + label);
            left = (getWidth() - w) / 2;
            right = left + w;
        }
        // Dividers sit half a row above and below the center, framing the selected slot.
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops ancestors such as a scrolling panel from taking over the gesture once the
                // wheel has the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes lastY larger than the new Y, so the offset grows and later
                // items move toward the center.
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row, and a cancel counts as a release: with rows of 57.8, a
                // 30px drag rounds to 1 step, while 28px rounds to 0 and the wheel springs back.
                scrollBy(Math.round(dragOffset / itemHeight()));
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 移动 steps 项（正数向后），停在边界或循环，然后回调选中项 */
    public void scrollBy(int steps) {
        int count = count();
        // Cleared before the empty check so the wheel springs back even when it has no items.
        dragOffset = 0;
        if (count == 0) return;
        int target = currentItem + steps;
        // Non-cyclic targets are clamped: with 10 items, current 8 plus 5 steps gives 9; in cyclic
        // mode it gives 13 % 10 = 3.
        currentItem = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(count - 1, target));
        invalidate();
        // Every release reaches the listener, even when the index is unchanged; setCurrentItem
        // does not.
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
