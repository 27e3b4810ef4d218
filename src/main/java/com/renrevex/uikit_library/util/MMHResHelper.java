/*
 * Reads theme attributes (floats, colors, color state lists, drawables, dimensions) and applies a
 * text style attribute set to a TextView. Single-value lookups resolve the attribute on the
 * context's theme into a TypedValue, following references. Drawable lookups go through a
 * TypedArray and MMHDrawableHelper. assignTextViewWithAttr gathers padding across all attributes
 * and applies it once at the end. The class also caches a 44dp title bar height and toggles
 * password visibility on an EditText.
 */
package com.renrevex.uikit_library.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

import com.renrevex.uikit_library.R;

/**
 * 资源管理类
 */
public class MMHResHelper {

    /**
     * 标题头部高度
     */

    private static int titlebarHeight;

    /**
     * 获取标题栏高度
     * @return 标题栏高度
     */
    public static int getTitleBarHeight() {
        // 0 means not yet computed; the 44dp value is converted on first use and then reused.
        if(titlebarHeight==0){
            titlebarHeight=MMHDisplayHelper.dip2px(44);
        }
        return titlebarHeight;
    }



    /**
     * 根据 float 属性 id 取出这个值
     */
    public static float getAttrFloatValue(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        // The result of resolveAttribute is not checked, so an unresolved attribute returns
        // whatever the fresh TypedValue holds.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * 根据颜色属性id取出这个颜色值，而该颜色值可能是由代码指定的，也可能是某个资源 id
     * @param context
     * @param attrRes 颜色属性 id，如 R.attr.app_skin_theme_color
     * @return
     */
    public static int getAttrColor(Context context, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        // Returns the raw data field after references are followed, which holds the color when the
        // attribute resolves to a color value.
        return typedValue.data;
    }

    /**
     * 根据颜色属性id取出这个颜色的 ColorStateList，而该颜色值可能是由代码指定的，也可能是某个资源 id
     * @param context
     * @param attrRes 颜色属性 id，如 R.attr.app_skin_theme_color
     * @return
     */
    public static ColorStateList getAttrColorStateList(Context context, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        // Uses the resource id the attribute points to, so the attribute has to resolve to a color
        // or color state list resource.
        return ContextCompat.getColorStateList(context, typedValue.resourceId);
    }

    /**
     * 根据 drawable 属性 id 取出这个值。
     */
    public static Drawable getAttrDrawable(Context context, @AttrRes int attr) {
        // The single-element TypedArray is read at index 0 and must be recycled only after the
        // drawable has been fetched.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = getAttrDrawable(context, typedArray, 0);
        typedArray.recycle();
        return drawable;
    }


    /**
     * 从已知 theme 的 TypedArray 获取一个 drawable 属性。
     * 获取之后会通过 {@link MMHDrawableHelper#getVectorDrawable(Context, int)} 获取。
     * @param theme
     * @param a
     * @param index
     * @return
     */
    public static Drawable getAttrDrawable(Context theme, TypedArray a, int index) {
        TypedValue typedValue = a.peekValue(index);
        // Unresolved theme attribute references and zero resource ids give null; any other
        // resource id is loaded through MMHDrawableHelper.getVectorDrawable.
        if (typedValue != null && typedValue.type != TypedValue.TYPE_ATTRIBUTE && typedValue.resourceId != 0) {
            return MMHDrawableHelper.getVectorDrawable(theme, typedValue.resourceId);
        }
        return null;
    }

    /**
     * 根据 dimen 的属性 id 取出这个值。
     * @param context
     * @param attr
     * @return
     */
    public static int getAttrDimen(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // Treats data as a complex dimension and converts it with the context's display metrics,
        // e.g. 16dp at density 2 gives 32px.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, MMHDisplayHelper.getDisplayMetrics(context));
    }

    public static void assignTextViewWithAttr(TextView view, @AttrRes int defAttr) {
        // defAttr is passed as the default style attribute, so values come from the style that
        // attribute points to in the theme.
        TypedArray textCommon = view.getContext().obtainStyledAttributes(null, R.styleable.UikitMMHTextCommonStyleDef, defAttr, 0);
        // Iterates only over the attributes actually present, so absent ones leave the view's
        // existing settings alone.
        int length = textCommon.getIndexCount();
        // Current padding is the starting point; each side is overwritten only if the style sets
        // it, and all four are applied together after the loop.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        for (int i = 0; i < length; i++) {
            int index = textCommon.getIndex(i);
            if (index == R.styleable.UikitMMHTextCommonStyleDef_android_gravity) {
                view.setGravity(textCommon.getInt(index, -1));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_textColor) {
                view.setTextColor(textCommon.getColorStateList(index));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_textSize) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCommon.getDimensionPixelSize(index, 0));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_paddingLeft) {
                paddingLeft = textCommon.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_paddingRight) {
                paddingRight = textCommon.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_paddingTop) {
                paddingTop = textCommon.getDimensionPixelSize(index, 0);

            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_paddingBottom) {
                paddingBottom = textCommon.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_singleLine) {
                view.setSingleLine(textCommon.getBoolean(index, false));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_ellipsize) {
                // Maps 1 to START, 2 to MIDDLE, 3 to END and 4 to MARQUEE; any other value leaves
                // the ellipsize unchanged.
                int ellipsize = textCommon.getInt(index, 3);
                switch (ellipsize) {
                    case 1:
                        view.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case 2:
                        view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case 3:
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                }
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_maxLines) {
                view.setMaxLines(textCommon.getInt(index, -1));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_background) {
                // This background call keeps the padding; the accumulated padding is still set
                // again after the loop.
                MMHViewHelper.setBackgroundKeepingPadding(view, textCommon.getDrawable(index));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_lineSpacingExtra) {
                // Extra spacing is in pixels with a multiplier of 1, so only the added space
                // changes.
                view.setLineSpacing(textCommon.getDimensionPixelSize(index, 0), 1);
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_drawablePadding) {
                view.setCompoundDrawablePadding(textCommon.getDimensionPixelSize(index, 0));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_textColorHint) {
                view.setHintTextColor(textCommon.getColor(index, 0));
            } else if (index == R.styleable.UikitMMHTextCommonStyleDef_android_textStyle) {
                // The style int is applied with a null typeface, which keeps the default family
                // and applies bold, italic or both.
                view.setTypeface(null, textCommon.getInt(index, -1));
            }
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textCommon.recycle();
    }

    /**
     * 切换密码显示和隐藏
     *
     * @param editText
     */
    public static void changeEditTextInputType(EditText editText, ImageView imageView) {
        if (null == editText) {
            return;
        }
        // Only an input type exactly equal to TYPE_TEXT_VARIATION_VISIBLE_PASSWORD switches back
        // to a hidden password with TYPE_CLASS_TEXT. Any other type, including a plain text field,
        // switches to visible. The icon changes with the input type.
        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageView.setImageResource(R.drawable.ic_password_type);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageView.setImageResource(R.drawable.ic_text_type);
        }
        // 切换后将EditText光标置于末尾
        if (editText.getText() != null) {
            CharSequence charSequence = editText.getText();
            editText.setSelection(charSequence.toString().length());
        }
    }
}
