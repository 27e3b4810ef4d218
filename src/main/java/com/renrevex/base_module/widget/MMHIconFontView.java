/*
 * Text view that draws icon glyphs from the fonts/iconfont.ttf asset. Every constructor runs init,
 * which loads the typeface once into a static field shared by all instances and then applies it.
 * setIconText parses its text as HTML, so a character reference becomes the glyph.
 */
package com.renrevex.base_module.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renrevex.aopkit_library.utils.LogUtil;

/**
 * <p>描述：iconfont 字库图标</p>
 */
public class MMHIconFontView extends AppCompatTextView {
    public MMHIconFontView(Context context) {
        super(context);
        init(context, null);
    }

    public MMHIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MMHIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static Typeface iconFont;

    private void init(Context context, AttributeSet attrs) {
        // The layout editor preview skips loading the asset and keeps the default font.
        if (isInEditMode()) {
            return;
        }
        //初始化字体资源
        if (iconFont == null) {
            AssetManager mgr = context.getAssets();//得到AssetManager
            try {
                iconFont = Typeface.createFromAsset(mgr, "fonts/iconfont.ttf");//根据路径得到Typeface
            } catch (Exception e) {
                // On failure iconFont stays null, so the next view tries again and this one keeps
                // the default font.
                LogUtil.e(e);
            }
        }
        if (iconFont != null) {
            setTypeface(iconFont);
        }
    }

    /**
     * 设置字体
     *
     * @param text 字符
     */
    public void setIconText(String text) {
        // Parse errors are swallowed, and the previous text stays shown.
        try {
            setText(Html.fromHtml(text));
        } catch (Exception e) {
        }
    }
}
