/*
 * Option button that switches between checked, unchecked and disabled looks by setting its text
 * colour and background; each constructor applies the unchecked look.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.renrevex.goods_module.R;

public class SkuCheckedButton extends AppCompatButton {
    private boolean isChecked = false;
    /**
     * Holds the last argument to setAvailable, so true means usable; it starts as true.
     */
    private boolean isUnabled = true;

    public SkuCheckedButton(Context context) {
        super(context);
        setIsChecked(isChecked);
    }

    public SkuCheckedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsChecked(isChecked);
    }

    public SkuCheckedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIsChecked(isChecked);

    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Sets both the colour and the background, so it overrides a disabled look.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            setTextColor(getResources().getColor(R.color.C21));
            setBackgroundResource(R.drawable.bg_checked_button_choosed);
        } else {
            setTextColor(getResources().getColor(R.color.C6));
            setBackgroundResource(R.drawable.bg_checked_button_normal);
        }
    }

    /**
     * Only false changes the look. True just stores the flag, so callers follow it with
     * setIsChecked to replace the disabled background, as SkuCategoryView.notifyDataChanged does.
     */
    public void setAvailable(boolean isUnabled) {
        this.isUnabled = isUnabled;
        if (!isUnabled) {

            setBackgroundResource(R.drawable.bg_checked_button_unabled);
            setTextColor(Color.parseColor("#cccccc"));
        }
    }

    public boolean isUnabled() {
        return isUnabled;
    }
}
