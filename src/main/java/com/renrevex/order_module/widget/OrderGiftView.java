/*
 * Shows one promotion gift row with its image, labeled title, SKU attributes and quantity, and
 * opens the gift's goods detail page when tapped. OrderBaseGoodsView creates these rows and feeds
 * them through updateData. The bean stored there is what the click handler later reads, so a tap
 * before any data is bound does nothing.
 */
package com.renrevex.order_module.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.util.MMHSpanHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

public class OrderGiftView extends RelativeLayout implements View.OnClickListener {

    private MMHRadiusImageView2 ivGiftImg;
    private TextView tvGiftName;
    private TextView tvGiftSku;
    private TextView tvGiftNum;
    /**
     * Last bound gift; package-private, set only by updateData and read by onClick.
     */
    PromotionGiftListBean promotionGiftListBean;

    public OrderGiftView(Context context) {
        super(context);
        init();
    }

    public OrderGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_gift, this);
        ivGiftImg = findViewById(R.id.iv_gift_img);
        tvGiftName = findViewById(R.id.tv_gift_name);
        tvGiftSku = findViewById(R.id.tv_gift_sku);
        tvGiftNum = findViewById(R.id.tv_gift_num);
        ivGiftImg.setMaskColor(Color.parseColor("#21cccccc"));
        // The whole row is the click target, with this view as its own listener.
        setOnClickListener(this);
    }

    public void updateData(PromotionGiftListBean promotionGiftListBean) {
        // A null gift keeps the previously shown data and the stored bean.
        if (promotionGiftListBean == null) return;
        this.promotionGiftListBean = promotionGiftListBean;
        ImageCacheManager.showImage(getContext(), promotionGiftListBean.getItemImageSrc(), ivGiftImg);
        // The title is rendered through the span helper with the gift label drawable set beside
        // the title text.
        tvGiftName.setText(MMHSpanHelper.generateSideIconText(true, 2, promotionGiftListBean.getItemTitle(), ContextCompat.getDrawable(getContext(), R.drawable.base_gift_goods_label)));
        tvGiftSku.setText(promotionGiftListBean.getItemSkuAttrNames());
        tvGiftNum.setText("x" + promotionGiftListBean.getGiftNum());
    }

    @Override
    public void onClick(View view) {
        if (promotionGiftListBean == null) return;
        // A delisted gift only shows a toast instead of navigating.
        if (promotionGiftListBean.getDownFlag()) {
            ToastUtil.toast("抱歉，该商品已下架");
        } else if (getContext() instanceof Activity) {
            AppJumpUtil.jumpGoodsDetail(getContext(), promotionGiftListBean.getItemId());
        }
    }
}
