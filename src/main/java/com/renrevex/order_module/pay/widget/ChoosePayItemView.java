/*
 * A clickable row that shows one payment method's icon and title, inflated from a layout into this
 * LinearLayout. Every constructor inflates the layout and looks up the child views. initData must
 * then be called before the row is shown: it fills in the text and icon and sets a click handler
 * that passes the bound PayWayBeans to the IChooseWays callback. The three-argument initData can
 * first draw a bottom divider on the inner layout.
 */
package com.renrevex.order_module.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.order_module.R;
import com.renrevex.order_module.pay.api.IChooseWays;
import com.renrevex.order_module.pay.bean.PayWayBeans;
import com.renrevex.uikit_library.layout.MMHRelativeLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ChoosePayItemView extends LinearLayout {
    /**
     * The 12dp divider inset in pixels, computed once when the class loads.
     */
    private static final int dp12 = MMHDisplayHelper.dip2px(12);
    /**
     * Half a dp in pixels using integer division; for example 3px per dp gives 1px, and 1px per dp
     * rounds down to 0.
     */
    private static final int dphalf = MMHDisplayHelper.dip2px(1) / 2;
    Context context;
    ImageView ivPayWay;
    TextView tvPayWay;
    MMHRelativeLayout guidePayView;

    PayWayBeans payWayBean;
    IChooseWays ichooseWays;

    public ChoosePayItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChoosePayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChoosePayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChoosePayItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children are added directly to this row, so
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.order_pay_ways_item_view, this, true);

        ivPayWay = (ImageView) findViewById(R.id.iv_pay_way);
        tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        guidePayView = (MMHRelativeLayout) findViewById(R.id.guide_pay_view);
    }

    /**
     * bean must be non-null; returns this for chaining. Calling it again replaces the bean, the
     * callback and the click listener.
     */
    public ChoosePayItemView initData(PayWayBeans bean, IChooseWays ichooseWays) {
        this.payWayBean = bean;
        this.ichooseWays = ichooseWays;
        tvPayWay.setText(payWayBean.getTitle());
        ivPayWay.setImageResource(payWayBean.getImgId());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields when the click happens, so a later initData call changes which
                // bean and callback are used.
                ChoosePayItemView.this.ichooseWays.choosePayWays(payWayBean);
            }
        });
        return this;
    }

    public ChoosePayItemView initData(PayWayBeans bean, IChooseWays ichooseWays, boolean hasdivid) {
        // The divider is added only when hasdivid is true; it is set before the data is bound.
        if (hasdivid) {
            guidePayView.updateBottomDivider(dp12, dp12, dphalf, getResources().getColor(R.color.C1));
        }
        return initData(bean, ichooseWays);
    }
}
