/*
 * One dropdown row: it inflates a layout with a single text view and binds a DropDownBean to it.
 * It shows the bean's text and switches the text color by the bean's selection flag. A check
 * drawable sits at the right side only when the row is selected. The drawable is loaded and sized
 * once in init and reused on each rebind, so initData can be called repeatedly as selection
 * changes.
 */
package com.renrevex.uikit_library.widget.dropdown;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class DropDownItemView extends FrameLayout {

    private TextView textView;
    private Drawable drawableRight;
    /**
     * Edge length in pixels for both the width and height of the check drawable.
     */
    private int drawableWidth = MMHDisplayHelper.dip2px(18);

    public DropDownItemView(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropDownItemView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.dropdown_item_view, this);

        textView = (TextView) findViewById(R.id.dropdown_text);
        drawableRight = getResources().getDrawable(R.drawable.dropdown_select);
        // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set before
        // it is attached.
        drawableRight.setBounds(0, 0, drawableWidth, drawableWidth);
    }

    /**
     * A null bean leaves the row showing whatever it was bound to before.
     */
    public void initData(DropDownBean sortBean) {
        if (sortBean == null) {
            return;
        }
        textView.setText(sortBean.getText());

        // Selected rows use color C21 plus the check drawable; other rows use C6 and no drawable.
        if (sortBean.isSelect()) {
            textView.setTextColor(MMHColorConstant.getColorC21());
            textView.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            textView.setTextColor(MMHColorConstant.getColorC6());
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
