/*
 * Shows the top of the SKU sheet: goods image, name, price, unit price and freight, inflated from
 * one layout with 12 dp padding on every side but the right. Callers push each value through its
 * setter; setAllSelectedStyle shows or hides the freight and unit-price hint, and setUnitPrice
 * hides the unit-price line for values of 0 or less.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.goods_module.R;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;

/**
 * sku顶部商品信息组合view
 */

public class SkuTitleView extends FrameLayout {
    private ImageView iv;
    private TextView tvGoodsName;
    private TextView mmhFontFitTextView;
    private TextView tvUnitPrice;
    private TextView tvUnitPriceTips;
    private TextView tvFreight;

    /**
     * Converted once per class load, not per instance.
     */
    private static final int dp12=MMHDisplayHelper.dip2px(12);

    public SkuTitleView(Context context) {
        super(context);
        init();
    }

    public SkuTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SkuTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        View.inflate(getContext(), R.layout.goods_sku_title,this);
        setPadding(dp12,dp12,0,dp12);

        iv=findViewById(R.id.iv);
        tvGoodsName=findViewById(R.id.tvGoodsName);
        mmhFontFitTextView=findViewById(R.id.tvPrice);
        tvFreight=findViewById(R.id.tvFreight);

        tvUnitPrice=findViewById(R.id.tvUnitPrice);
        tvUnitPriceTips=findViewById(R.id.tvUnitPriceTips);

    }

    /**
     * 设置商品图片
     * @param imageUrl
     */
    public void setIv(String imageUrl) {
        ImageCacheManager.showImage(getContext(),imageUrl,iv);
    }

    /**
     * 商品名称
     * @param goodsName
     */
    public void setGoodsName(String goodsName) {
        tvGoodsName.setText(goodsName);
    }

    /**
     * 价格
     * @param price
     */
    public void setPrice(double price) {
        // The price is turned into text with String.valueOf, so 12.5 becomes "12.5" before the
        // helper adds to it.
        mmhFontFitTextView.setText(MMHLangHelper.appendLeft¥(String.valueOf(price),14));
    }

    /**
     * 运费
     * @param freight
     */
    public void setFreight(double freight) {
        // The freight label is prefixed with the formatted freight.
        tvFreight.setText("运费："+MMHLangHelper.getPriceFormat(freight));
    }

    /**
     * 设置全选样式
     * @param isAllSelected
     */
    public void setAllSelectedStyle(boolean isAllSelected) {
        // INVISIBLE keeps the space of these views in the layout, so the header does not shift
        // when the style changes.
        tvFreight.setVisibility(isAllSelected ? VISIBLE : INVISIBLE);
        tvUnitPriceTips.setVisibility(isAllSelected ? VISIBLE : INVISIBLE);
    }

    /**
     * 单价
     * @param unitPrice
     */
    public void setUnitPrice(double unitPrice) {
        // Zero or a negative value clears the text and uses GONE, which frees the space.
        if (unitPrice > 0) {
            tvUnitPrice.setText(MMHLangHelper.getPriceFormat(unitPrice));
            tvUnitPrice.setVisibility(VISIBLE);
        }else {
            tvUnitPrice.setText("");
            tvUnitPrice.setVisibility(GONE);
        }
    }
}
