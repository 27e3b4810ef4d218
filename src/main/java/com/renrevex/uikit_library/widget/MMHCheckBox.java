/*
 * A CheckBox whose button image is replaced by the library's selector.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.renrevex.uikit_library.R;

/**
 * 使用本库勾选图标（uikit_checkbox_selector）的 CheckBox。
 */
public class MMHCheckBox extends AppCompatCheckBox {

    public MMHCheckBox(Context context) {
        this(context, null);
    }

    public MMHCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it overrides any button drawable supplied by XML or the
        // theme.
        setButtonDrawable(R.drawable.uikit_checkbox_selector);
    }
}
