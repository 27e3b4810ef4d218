/*
 * Displays the price, title, view-count line and an optional monthly purchase-limit hint for one
 * goods detail. Each constructor runs init, which inflates the layout into this view and caches
 * the child views. initData fills the title and view count and passes the selected option to
 * updatePrice. updatePrice can also be called on its own with another AdditionalPropBean to
 * refresh only the price and the limit hint.
 */
package com.renrevex.goods_module.widget.baseinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.AdditionalPropBean;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;

/*详情显示价格部分。*/
public class GoodsBaseInfoView extends LinearLayout {
    /**
     * Pixel paddings are converted from dp once, when the class loads, and shared by every
     * instance.
     */
    private static final int dp8 = MMHDisplayHelper.dip2px(8);
    private static final int dp12 = MMHDisplayHelper.dip2px(12);
    private TextView tvPrice;
    private TextView tvGoodsName;
    private TextView tvHot;
    private LinearLayout ll_limit_hint;
    private TextView tv_limit_sum;//限购提示商品剩余数量

    public GoodsBaseInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run before initData or updatePrice, because both write to the child views looked up
     * here. The layout is attached with this view as its parent, so findViewById searches the
     * inflated children.
     */
    private void init() {
        View.inflate(getContext(), R.layout.goods_baseinfo, this);
        this.setPadding(dp12, dp8, dp12, dp8);
        this.setOrientation(LinearLayout.VERTICAL);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvHot = (TextView) findViewById(R.id.tvHot);
        ll_limit_hint = (LinearLayout) findViewById(R.id.ll_limit_hint);
        tv_limit_sum = (TextView) findViewById(R.id.tv_limit_sum);
    }


    public void initData(GoodsDetailBean.DataBean goodsDetailBean) {
        // A null bean leaves whatever was shown before untouched.
        if (goodsDetailBean == null) {
            return;
        }
        updatePrice(goodsDetailBean.getItemSelected());
        tvGoodsName.setText(goodsDetailBean.getItemTitle());
        tvHot.setText("热度" + MMHLangHelper.getNumberFormatW(goodsDetailBean.getViewNum()));
    }

    public void updatePrice(AdditionalPropBean additionalPropBean) {
        // A null option keeps the previous price and leaves the limit hint's visibility as it was.
        if (additionalPropBean == null) {
            return;
        }
        tvPrice.setText(MMHLangHelper.appendLeft¥(MMHLangHelper.getPriceFormatNo¥(additionalPropBean.getUnitPrice()), 14));
        //限购剩余数量提示
        if (additionalPropBean.isLimitGoods()) {
            ll_limit_hint.setVisibility(VISIBLE);
            // For example, a limit of 3 with unit name "box" shows 该价格本月限购剩余3box.
            tv_limit_sum.setText("该价格本月限购剩余" + additionalPropBean.getLimitNum() + additionalPropBean.getItemUnitName());
        } else {
            ll_limit_hint.setVisibility(GONE);
        }
    }
}
