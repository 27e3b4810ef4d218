/*
 * Image view used for each pager page; it measures itself as a square sized from the width it is
 * offered.
 */
package com.renrevex.goods_module.widget.goodspics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class GoodsDetailsPicView extends AppCompatImageView {


    public GoodsDetailsPicView(Context context) {
        super(context);
    }

    public GoodsDetailsPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailsPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height takes the width's measure spec, so a 720px exact width spec gives a 720 by 720 view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
