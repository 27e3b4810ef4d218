/*
 * Builds the tile that starts adding pictures: it inflates its layout, rounds its corners, sets
 * the background colour, pads 8dp on every side and writes the picture limit into the tvMaxcount
 * label. The label is filled once in init(). Only the (Context, int) constructor sets the limit;
 * the other two keep the default of 3.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renrevex.order_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.layout.MMHRelativeLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class UploadPicAddView extends MMHRelativeLayout {
    private int maxCount = 3;
    private static final int dp8 = MMHDisplayHelper.dip2px(8);
    /**
     * maxCount has to be assigned before init(), because init() copies it into the label text only
     * once, and a later change to the field would not update what is shown.
     */
    public UploadPicAddView(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
        init();
    }

    public UploadPicAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UploadPicAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_upload_add_item, this);
        setRadius(MMHDisplayHelper.dip2px(6));
        setBackgroundColor(MMHColorConstant.getColorBg());
        setPadding(dp8,dp8,dp8,dp8);
        TextView tvMaxcount = findViewById(R.id.tvMaxcount);
        tvMaxcount.setText("(最多" + maxCount + "张)");
    }



}
