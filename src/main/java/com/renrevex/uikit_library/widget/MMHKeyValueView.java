/*
 * Builds a one-row label/value widget by inflating a layout into this priority linear layout, then
 * styling its key text, value text and right icon from XML attributes or a theme style. Every
 * constructor path ends in init. It reads the attributes, applies colors, sizes, padding and max
 * lines, and calls setValueRight to pick the value's alignment and layout params. Later setters
 * change the same child views directly. A click on the right icon goes to whatever listener is set
 * at that moment.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.layout.MMHPriorityLinearLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton;

public class MMHKeyValueView extends MMHPriorityLinearLayout {

    private String mKeyText, mValueText;
    private int keyColor, valueColor;
    private int mSpace, mTextSize;
    private TextView tvKey;
    private TextView tvValue;
    private MMHRoundButton tvRightIcon;
    private int mStyle;
    private int mValueMaxLines;
    /**
     * Height given to the value view's layout params; it stays WRAP_CONTENT unless the height
     * constructor sets it.
     */
    private int mHeight= ViewGroup.LayoutParams.WRAP_CONTENT;

    public MMHKeyValueView(Context context) {
        this(context, null);
    }

    public MMHKeyValueView(Context context, int height){
        super(context);
        // Assigned before init because init calls setValueRight, which reads mHeight when it
        // builds the value's layout params.
        mHeight=height;
        // No attribute set is passed, so every value comes from the default style attribute or
        // from the fallbacks in init.
        init(context, null, R.attr.UikitMMHKeyValueViewStyle);
    }

    public MMHKeyValueView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.UikitMMHKeyValueViewStyle);
    }

    public MMHKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below can find them.
        inflate(getContext(),R.layout.uikit_key_value_item,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MMHKeyValueView, defStyleAttr, 0);
        keyColor=typedArray.getColor(R.styleable.MMHKeyValueView_uikit_key_color, MMHColorConstant.getColorC4());
        valueColor=typedArray.getColor(R.styleable.MMHKeyValueView_uikit_value_color, getResources().getColor(R.color.C3));
        mSpace = typedArray.getDimensionPixelSize(R.styleable.MMHKeyValueView_uikit_space, MMHDisplayHelper.dip2px(8));
        mTextSize=typedArray.getDimensionPixelSize(R.styleable.MMHKeyValueView_uikit_textsize, MMHDisplayHelper.sp2px(14));
        // The default is -1, and only a positive count is applied below, so zero or a negative
        // value leaves the inflated view's own line setting.
        mValueMaxLines=typedArray.getInt(R.styleable.MMHKeyValueView_uikit_value_maxlines,-1);
        mStyle=typedArray.getInt(R.styleable.MMHKeyValueView_uikit_value_style,0);
        mKeyText=typedArray.getString(R.styleable.MMHKeyValueView_uikit_key);
        mValueText=typedArray.getString(R.styleable.MMHKeyValueView_uikit_value);
        typedArray.recycle();

        tvKey = findViewById(R.id.tvKey);
        tvValue = findViewById(R.id.tvValue);
        tvRightIcon = findViewById(R.id.tvRightIcon);

        tvKey.setTextColor(keyColor);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);

        // The gap between key and value is left padding on the value, 8dp by default.
        // setValueLeftPadding overwrites it, and the other three sides stay 0.
        tvValue.setPadding(mSpace, 0, 0, 0);
        if (mValueMaxLines>0){
            tvValue.setMaxLines(mValueMaxLines);
        }
        tvValue.setTextColor(valueColor);

        tvKey.setText(mKeyText);
        tvValue.setText(mValueText);
        // Any nonzero style attribute right-aligns the value; 0 or an absent attribute keeps it on
        // the left.
        setValueRight(mStyle!=0?true:false);
        tvRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; with
                // none set, the click does nothing.
                if (onRightIconClickListener != null) {
                    onRightIconClickListener.onRightClick();
                }
            }
        });
    }

    public void setValueLeftPadding(int paddingLeft) {
        if (tvValue != null) {
            tvValue.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    public void setValueText(CharSequence text) {
        if (tvValue != null) {
            tvValue.setText(text);
        }
    }

    public String getValueText() {
        if (tvValue != null) {
            return String.valueOf(tvValue.getText());
        }
        return "";
    }

    public void setKeyWidth(int width) {
        if (tvKey != null) {
            // Replaces the key's layout params entirely, so any earlier params are dropped and the
            // height goes back to WRAP_CONTENT.
            LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvKey.setLayoutParams(layoutParams);
        }
    }

    public void setKeyText(CharSequence text) {
        if (tvKey != null) {
            tvKey.setText(text);
        }
    }

    public void setKeyBlod(boolean isBlod){
        if (tvKey != null) {
            // The paint draws a fake bold, so the typeface itself is not changed.
            tvKey.getPaint().setFakeBoldText(isBlod);
        }
    }

    public void setValueRight(boolean isRight) {
        LayoutParams layoutParams = null;
        // Right-aligned values fill the width with priority 1 and right-gravity text; left-aligned
        // values wrap their text with priority 2. mStyle records the choice as 1 or 0.
        if (isRight) {
            mStyle=1;
            layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            layoutParams.setPriority(1);
            tvValue.setGravity(Gravity.RIGHT|Gravity.CENTER);
        } else {
            mStyle=0;
            layoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight);
            layoutParams.setPriority(2);
            tvValue.setGravity(Gravity.LEFT|Gravity.CENTER);
        }
        tvValue.setLayoutParams(layoutParams);
    }

    public void addValueGravity(int g){
        if (tvValue != null) {
            // ORs the new flags into the current gravity, so this can add flags but never clear
            // ones already set.
            tvValue.setGravity(g|tvValue.getGravity());
        }
    }

    public void setKeyTextColor(int keyTextColor) {
        tvKey.setTextColor(keyTextColor);
    }

    public void setValueTextColor(int valueTextColor) {
        tvValue.setTextColor(valueTextColor);
    }

    public void setKeyTextSize(int keyTextSize) {
        // Unlike the pixel size applied in init, TextView.setTextSize(float) reads this number as
        // scaled pixels (sp).
        tvKey.setTextSize(keyTextSize);
    }

    public void setValueTextSize(int valueTextSize) {
        tvValue.setTextSize(valueTextSize);
    }

    public void setRightIconVisibility(int visibility) {
        if (tvRightIcon != null) {
            tvRightIcon.setVisibility(visibility);
        }
    }

    private OnRightIconClickListener onRightIconClickListener;

    public void setOnRightIconClickListener(OnRightIconClickListener l) {
        this.onRightIconClickListener = l;
    }

    public interface OnRightIconClickListener {
        void onRightClick();
    }
}
