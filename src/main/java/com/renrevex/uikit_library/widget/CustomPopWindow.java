/*
 * Wraps a focusable PopupWindow around a content view supplied through PopupWindowBuilder. The
 * view is measured up front, so getHeight can be read before showing, e.g. to work out a yOff for
 * showAsDropDown.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 包着一个内容 View 的弹出窗，点外面消失；用 {@link PopupWindowBuilder} 创建。
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;
    private final View contentView;

    private CustomPopWindow(View contentView) {
        this.contentView = contentView;
        // Passing the UNSPECIFIED constant as a whole spec means no size limit in either
        // direction. The builder must have been given a view, since it is used here at once.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background together with outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** 显示在 anchor 下方，再偏移 (xOff, yOff) */
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /** 内容的测量高度 */
    public int getHeight() {
        // This is the value from the constructor's measure until the view is measured again, e.g.
        // when it is shown.
        return contentView.getMeasuredHeight();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View contentView;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(contentView);
        }
    }
}
