/*
 * Turns named rectangles over the image into tap targets: each flag maps to both a Rect and a
 * listener, and a tap fires that listener only when the press and the release fall in the same
 * flag's rectangle. The pressed flag lives in touchFlag from ACTION_DOWN until UP or CANCEL clears
 * it.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MMHHotAreaImageView extends MMHImageView {

    /**
     * Keyed by the same flag as mRects, so adding a flag twice replaces both its listener and its
     * area.
     */
    private HashMap<String, OnClickListener> mListener = new HashMap<>();
    private HashMap<String, Rect> mRects = new HashMap<>();
    private String touchFlag = null;
    private String currentFlag = null;

    public MMHHotAreaImageView(Context context) {
        super(context);
    }

    public MMHHotAreaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMHHotAreaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnClickListener(String flag, Rect areaRect, OnClickListener clickListener) {
        mListener.put(flag, clickListener);
        mRects.put(flag, areaRect);
    }

    /**
     * Coordinates are view-local because they come from MotionEvent.getX/getY. HashMap iteration
     * order is unspecified, so if rectangles overlap, which flag wins is not fixed.
     */
    private String getTouchedPath(int x, int y) {
        Iterator<Map.Entry<String, Rect>> iterator = mRects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Rect> next = iterator.next();
            Rect rect = next.getValue();
            boolean contains = rect.contains(x, y);
            if (contains) {
                return next.getKey();
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fractional touch positions are truncated toward zero before the integer Rect.contains
        // test.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside every area stores null, so the release can never match and no
                // click fires.
                touchFlag = getTouchedPath(x, y);
                currentFlag = touchFlag;
                break;
            case MotionEvent.ACTION_MOVE:
                currentFlag = getTouchedPath(x, y);
                break;
            // Clearing both flags here means a later UP without a new DOWN cannot trigger a click.
            case MotionEvent.ACTION_CANCEL:
                currentFlag = null;
                touchFlag = null;
                break;


            case MotionEvent.ACTION_UP:
                // Example: flag "a" at Rect(0,0,100,100), pressed at (10,10) and released at
                // (150,10): touchFlag is "a" but this yields null, so nothing fires.
                currentFlag = getTouchedPath(x, y);
                // A click fires only when the release lands in the same area as the press
                if (currentFlag != null && currentFlag.equals(touchFlag)) {
                    if (mListener != null && mListener.get(currentFlag) != null) {
                        mListener.get(currentFlag).onClick(this, currentFlag, mRects.get(currentFlag));
                    }
                }
                currentFlag = null;
                touchFlag = null;
                break;
        }
        // Returning true for every action consumes the whole gesture, so MOVE and UP keep arriving
        // here; the superclass touch handling is never called.
        return true;
    }

    /**
     * Removes all areas and listeners; any press in progress still clears its flags on the next UP
     * or CANCEL.
     */
    public void reset() {
        mListener.clear();
        mRects.clear();
    }

    public interface OnClickListener {
        void onClick(View view, String flag, Rect rect);
    }

}
