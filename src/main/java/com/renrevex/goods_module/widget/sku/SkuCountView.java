/*
 * Row holding the purchase quantity control: it inflates its layout, adds 12 dp of side padding,
 * centres its children vertically and exposes the MMHAddCountView to callers.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.goods_module.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.addcount.MMHAddCountView;

public class SkuCountView extends LinearLayout {

    private MMHAddCountView mmhAddCountView;
    private static final int dp12 = MMHDisplayHelper.dip2px(12);

    public SkuCountView(Context context) {
        super(context);
        init();
    }

    public SkuCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SkuCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.goods_sku_count, this);
        setPadding(dp12, 0, dp12, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Looked up after inflation, since the control comes from goods_sku_count.
        mmhAddCountView = findViewById(R.id.mmhAddCountView);

        // Gives the count view the two text fragments it uses for its inoperate-add message.
        mmhAddCountView.setInoperateAddMsg("库存紧张，最多只能买", "件哦");
    }

    public MMHAddCountView getMmhAddCountView() {
        return mmhAddCountView;
    }
}
