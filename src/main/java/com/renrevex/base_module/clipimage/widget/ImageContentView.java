/*
 * FrameLayout that, whichever constructor runs, creates one ClipImageViewO filling its whole area
 * and exposes it only as an IClipImageView. Callers set the image and request the clip through
 * getiClipImageView instead of reaching into the child views.
 */
package com.renrevex.base_module.clipimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renrevex.base_module.clipimage.clipviewo.ClipImageViewO;
import com.renrevex.base_module.clipimage.view.IClipImageView;

public class ImageContentView extends FrameLayout{

    private IClipImageView iClipImageView;

    public ImageContentView(Context context) {
        super(context);
        initContentView();
    }

    public ImageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    public ImageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
    }

    /**
     * Shared by all three constructors, so the child exists before any caller can read it.
     */
    private void initContentView() {
        iClipImageView = new ClipImageViewO(getContext());
        this.addView((View) iClipImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IClipImageView getiClipImageView() {
        return iClipImageView;
    }

}
