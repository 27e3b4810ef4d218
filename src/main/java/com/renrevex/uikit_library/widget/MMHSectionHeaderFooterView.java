/*
 * Serves as a section header or footer in one of two forms. One is a spacer of a given minimum
 * height on the background colour. The other is a padded 13sp text row on that same background.
 * The constructor used picks the form, and the context-only constructor gives a 10dp spacer.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * MMHGroupListView 分组的表头/表尾：一段灰底文字，或只是一条给定高度的灰色间隔（默认 10dp）。
 */
public class MMHSectionHeaderFooterView extends LinearLayout {

    public MMHSectionHeaderFooterView(Context context) {
        this(context, MMHDisplayHelper.dip2px(context, 10));
    }

    /** 布局里写的分隔线：高度与背景取自布局 */
    public MMHSectionHeaderFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 间隔，高 splitHeight 像素 */
    public MMHSectionHeaderFooterView(Context context, int splitHeight) {
        super(context);
        setBackgroundColor(MMHColorConstant.getColorBg());
        // This is a minimum height, not a fixed one, so children taller than splitHeight still
        // make the view grow.
        setMinimumHeight(splitHeight);
    }

    /** 文字表头/表尾 */
    public MMHSectionHeaderFooterView(Context context, CharSequence text) {
        // Starts from a zero-height spacer to get the background colour; the text view's vertical
        // padding then sets the height.
        this(context, 0);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(MMHColorConstant.getColorC4());
        int h = MMHDisplayHelper.dip2px(context, 15), v = MMHDisplayHelper.dip2px(context, 8);
        textView.setPadding(h, v, h, v);
        addView(textView);
    }
}
