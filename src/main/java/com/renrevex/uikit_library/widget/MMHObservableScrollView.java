/*
 * Forwards every scroll position change to each registered listener, in the order the listeners
 * were added, after ScrollView has handled the change itself.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可监听滚动位置的 ScrollView。
 */
public class MMHObservableScrollView extends ScrollView {
    /**
     * Listeners are held strongly, and nothing here removes them; adding the same listener twice
     * keeps one entry.
     */
    private final List<OnScrollChangedListener> listeners = new ArrayList<>();

    public MMHObservableScrollView(Context context) {
        super(context);
    }

    public MMHObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMHObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : listeners) {
            // Passing this view lets one listener serve several scroll views.
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(MMHObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
