/*
 * Shows the goods thumbnails for an income order row. It uses the same count-driven layout as the
 * other goods views: text details for one item, and two or three thumbnails for more. There are no
 * gifts and no tap action. Images are requested at a fixed 70dp square. The caller passes the
 * count text, and the caller fills the public settlement fields directly.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

import java.util.List;

public class IncomeOrderBaseGoodsView extends RelativeLayout{

    private TextView tvGoodsName;
    private TextView tvGoodsSku;

    private MMHRadiusImageView2 ivGoodsImg;
    private MMHRadiusImageView2 ivGoodsImg02;
    private MMHRadiusImageView2 ivGoodsImg03;
    private TextView tvMutilCount;

    public LinearLayout ll_accountView;//结算区容器
    public TextView tvBuyCount;//购买件数
    public TextView tvAmountOfMoney;//收益金额



    /**
     * 70dp converted to pixels once per instance. It is passed as both width and height to
     * showImage, so every thumbnail is requested at the same square size.
     */
    private final int imageWidth = MMHDisplayHelper.dip2px(70);


    public IncomeOrderBaseGoodsView(Context context) {
        super(context);
        init();
    }

    public IncomeOrderBaseGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncomeOrderBaseGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflates into this view and caches the children. The three thumbnails share one mask color.
     */
    private void init() {
        View.inflate(getContext(), R.layout.order_widget_income_base_goodsview ,this);

        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsSku = findViewById(R.id.tv_goods_sku);
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        ivGoodsImg02 = findViewById(R.id.iv_goods_img02);
        ivGoodsImg03 = findViewById(R.id.iv_goods_img03);
        tvMutilCount = findViewById(R.id.tvMutilCount);
        ll_accountView = findViewById(R.id.accountView);
        tvBuyCount = findViewById(R.id.buyCount);
        tvAmountOfMoney = findViewById(R.id.amountOfMoney);

        ivGoodsImg.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg02.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg03.setMaskColor(Color.parseColor("#21cccccc"));
    }


    /**
     * A null or empty list returns early and leaves both the images and the count text unchanged.
     * Otherwise item 0 always fills the first thumbnail. The list size then decides the layout: 1
     * item shows the title and attributes, 2 items add a second thumbnail, and 3 or more add a
     * third, ignoring any items after it.
     */
    public void initGoodsPic(List<OrderItemListBean> orderItemList, String buyCount){
        if(orderItemList!=null&&orderItemList.size()>0){
            ImageCacheManager.showImage(getContext(), orderItemList.get(0).getItemImageSrc(),imageWidth,imageWidth, ivGoodsImg, new int[]{1});
            int goodSkuSize = orderItemList.size();
            if(goodSkuSize==1){
                ivGoodsImg02.setVisibility(GONE);
                ivGoodsImg03.setVisibility(GONE);
                tvGoodsName.setVisibility(VISIBLE);
                tvGoodsSku.setVisibility(VISIBLE);
                OrderItemListBean bean = orderItemList.get(0);
                if(bean!=null){
                    tvGoodsName.setText(bean.getItemTitle());
                    tvGoodsSku.setText(bean.getAttrs());
                }

            }else{
                // tvMutilCount is never shown or hidden here. Its visibility is whatever the
                // layout or caller set.
                ivGoodsImg02.setVisibility(VISIBLE);
                tvGoodsName.setVisibility(GONE);
                tvGoodsSku.setVisibility(GONE);

                ImageCacheManager.showImage(getContext(), orderItemList.get(1).getItemImageSrc(),imageWidth,imageWidth, ivGoodsImg02, new int[]{1});
                if(goodSkuSize == 2){
                    ivGoodsImg03.setVisibility(GONE);
                }else{
                    ivGoodsImg03.setVisibility(VISIBLE);
                    ImageCacheManager.showImage(getContext(), orderItemList.get(2).getItemImageSrc(),imageWidth,imageWidth, ivGoodsImg03, new int[]{1});
                }

            }
            // The caller's string is shown as given, in both the single-item and multi-item
            // branches.
            tvMutilCount.setText(buyCount);
        }
    }
}
