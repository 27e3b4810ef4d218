/*
 * Builds a rounded-rectangle background from the uikit_* XML attributes; the round button and both
 * round layouts pass themselves through the same static applyRoundBackground from their
 * constructors.
 */
package com.renrevex.uikit_library.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.renrevex.uikit_library.R;

/**
 * 圆角按钮：背景是由 uikit_backgroundColor、uikit_borderColor、uikit_borderWidth、uikit_radius 生成的圆角矩形；
 * uikit_isRadiusAdjustBounds 为 true（默认）时圆角取高度的一半。
 */
public class MMHRoundButton extends AppCompatButton {

    public MMHRoundButton(Context context) {
        this(context, null);
    }

    public MMHRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRoundBackground(this, context, attrs, defStyleAttr);
    }

    /** 给 view 设置圆角背景，供各个 MMHRound* 控件共用 */
    static void applyRoundBackground(final View view, Context context, AttributeSet attrs, int defStyleAttr) {
        // Always read against the MMHRoundButton styleable, so the layouts use the same attribute
        // names.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMHRoundButton, defStyleAttr, 0);
        ColorStateList bg = a.getColorStateList(R.styleable.MMHRoundButton_uikit_backgroundColor);
        ColorStateList border = a.getColorStateList(R.styleable.MMHRoundButton_uikit_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.MMHRoundButton_uikit_borderWidth, 0);
        final int radius = a.getDimensionPixelSize(R.styleable.MMHRoundButton_uikit_radius, 0);
        // Defaults to true only when no radius is given, so an explicit uikit_radius stays fixed
        // unless isRadiusAdjustBounds is set to true.
        final boolean adjustBounds = a.getBoolean(R.styleable.MMHRoundButton_uikit_isRadiusAdjustBounds, radius == 0);
        a.recycle();
        // With no background color but an android:background in the layout, the method returns
        // before building anything, so the border and radius attributes are ignored as well.
        if (bg == null && attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null) {
            return; // 没有 uikit_backgroundColor 时保留布局的 android:background
        }
        final GradientDrawable drawable = new GradientDrawable();
        // A missing color falls back to color 0, which is fully transparent, so the fill or border
        // is invisible rather than black.
        drawable.setColor(bg != null ? bg : ColorStateList.valueOf(0));
        drawable.setStroke(borderWidth, border != null ? border : ColorStateList.valueOf(0));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        // Each layout pass resets the radius to half the new height, overriding uikit_radius: a
        // view 88px tall gets 44px corners, so its ends are fully round.
        if (adjustBounds) {
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> drawable.setCornerRadius((b - t) / 2f));
        }
    }
}
