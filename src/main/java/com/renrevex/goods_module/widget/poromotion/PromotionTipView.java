/*
 * Builds one compact promotion tag: the pink type-name label followed by a single-line grey
 * description that ends in an ellipsis when it is too long, both centred vertically in a
 * horizontal row. GoodDetailPromotionlayout uses it for its first three promotions.
 */
package com.renrevex.goods_module.widget.poromotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHUiUtil;

public class PromotionTipView extends LinearLayout {
    public PromotionTipView(Context context, String typeName, String word) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = MMHUiUtil.Companion.getPinkTextView(getContext());
        titleView.setText(typeName);
        addView(titleView);

        TextView desView = new TextView(getContext());
        desView.setText(word);
        desView.setTextColor(MMHColorConstant.getColorC6());
        desView.setTextSize(14);
        desView.setLines(1);
        desView.setEllipsize(TextUtils.TruncateAt.END);
        // The 12 dp left padding separates the description from the label.
        desView.setPadding(MMHDisplayHelper.dip2px(12), 0, 0, 0);
        addView(desView);
    }
}
