/*
 * Renders the goods block of an order card: either one item with title, attributes, price and
 * quantity, or a strip of up to three thumbnails with a total-count label when several items are
 * bound. Callers fill it through the initGoodsPic/initGoodPic overloads, and each one first resets
 * which child views are visible, so the same instance can be rebound in a list. Gifts are drawn
 * only in the single-item case. A flag routes them either to a stack of OrderGiftView children
 * that is reused across binds, or to plain text rows rebuilt each time. The buy-count and amount
 * views are public so owners can adjust them directly.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

import java.util.List;

/**
 * 文件描述：订单基础商品显示布局
 */
public class OrderBaseGoodsView extends RelativeLayout {

    private TextView tvGoodsNum;
    private TextView tvGoodsName;
    private TextView tvGoodsSku;
    /**
     * Overlay text on the first thumbnail; only the single-bean initGoodsPic shows or hides it,
     * based on the bean's mask text.
     */
    private TextView tv_first_iv_mask;
    private MMHRadiusImageView2 ivGoodsImg;
    private MMHRadiusImageView2 ivGoodsImg02;
    private MMHRadiusImageView2 ivGoodsImg03;
    public TextView tvSpecifications;
    /**
     * Count label shown in place of name, SKU, price and quantity when two or more items are
     * bound.
     */
    private TextView tvMutilCount;

    /**
     * Quantity and line-total row; only initGoodPic makes it visible, and it is public so owners
     * can hide or restyle it.
     */
    public LinearLayout ll_accountView;
    public TextView tvBuyCount;
    public TextView tvAmountOfMoney;

    /**
     * Holds OrderGiftView children for the rich gift mode; children are kept and reused between
     * binds rather than rebuilt.
     */
    private LinearLayout llGiftContent;
    //普通赠品模式
    private LinearLayout ll_gift;

    /**
     * Pixel size requested for every thumbnail load, computed once per instance from 90dp.
     */
    private final int imageWidth = MMHDisplayHelper.dip2px(90);

    public OrderBaseGoodsView(Context context) {
        super(context);
        init();
    }

    public OrderBaseGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderBaseGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this view itself, so the lookups below must run after it; each id must
        // exist in that layout, or later calls on the fields would throw.
        View.inflate(getContext(), R.layout.order_widget_base_goodsview, this);
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsSku = findViewById(R.id.tv_goods_sku);

        ivGoodsImg = findViewById(R.id.iv_goods_img);
        ivGoodsImg02 = findViewById(R.id.iv_goods_img02);
        ivGoodsImg03 = findViewById(R.id.iv_goods_img03);
        tvSpecifications = findViewById(R.id.tvSpecifications);
        tvMutilCount = findViewById(R.id.tvMutilCount);

        llGiftContent = findViewById(R.id.llGiftContent);
        ll_gift = findViewById(R.id.ll_gift);
        ll_accountView = findViewById(R.id.accountView);
        tvBuyCount = findViewById(R.id.buyCount);
        tvAmountOfMoney = findViewById(R.id.amountOfMoney);
        tv_first_iv_mask = findViewById(R.id.tv_first_iv_mask);

        // All three thumbnails get the same mask color here, since later binds only toggle
        // visibility and load images.
        ivGoodsImg.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg02.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg03.setMaskColor(Color.parseColor("#21cccccc"));
    }

    /**
     * 商品图片单个显示
     *
     * @param orderItemListBean 商品数据
     */
    public void initGoodsPic(OrderItemListBean orderItemListBean) {
        // A null bean leaves the view exactly as it was, including any previous item's texts.
        if (orderItemListBean == null) return;
        ImageCacheManager.showImage(getContext(), orderItemListBean.getItemImageSrc(), imageWidth, imageWidth, ivGoodsImg, 1);
        // Visibility is reset on every bind because an earlier multi-item bind may have hidden the
        // text views and shown the extra thumbnails.
        ivGoodsImg02.setVisibility(GONE);
        ivGoodsImg03.setVisibility(GONE);
        tvMutilCount.setVisibility(GONE);
        tvGoodsName.setVisibility(VISIBLE);
        tvGoodsSku.setVisibility(VISIBLE);
        tvSpecifications.setVisibility(VISIBLE);
        tvGoodsNum.setVisibility(VISIBLE);
        tvGoodsName.setText(orderItemListBean.getItemTitle());
        tvGoodsSku.setText(orderItemListBean.getAttrs());
        tvSpecifications.setText(MMHLangHelper.getPriceFormat(orderItemListBean.getOneItemPrice()));
        // Quantity comes from the bean's own buy count, so 3 gives "x3".
        tvGoodsNum.setText("x" + orderItemListBean.getBuyNum());
        // An empty or null mask text hides the overlay, so a reused view drops a mask left by a
        // previous item.
        if (!TextUtils.isEmpty(orderItemListBean.getMaskText())) {
            tv_first_iv_mask.setVisibility(VISIBLE);
            tv_first_iv_mask.setText(orderItemListBean.getMaskText());
        } else {
            tv_first_iv_mask.setVisibility(GONE);
        }
    }

    /**
     * Same single-item layout as initGoodsPic(bean), but it also shows the account row with
     * quantity and line total; it does not touch the mask overlay.
     */
    public void initGoodPic(OrderItemListBean orderItemListBean) {
        if (orderItemListBean == null) return;
        ImageCacheManager.showImage(getContext(), orderItemListBean.getItemImageSrc(), imageWidth, imageWidth, ivGoodsImg, 1);
        ivGoodsImg02.setVisibility(GONE);
        ivGoodsImg03.setVisibility(GONE);
        tvMutilCount.setVisibility(GONE);
        tvGoodsName.setVisibility(VISIBLE);
        tvGoodsSku.setVisibility(VISIBLE);
        tvSpecifications.setVisibility(VISIBLE);
        tvGoodsNum.setVisibility(VISIBLE);
        ll_accountView.setVisibility(VISIBLE);
        tvGoodsName.setText(orderItemListBean.getItemTitle());
        tvGoodsSku.setText(orderItemListBean.getAttrs());
        tvSpecifications.setText(MMHLangHelper.getPriceFormat(orderItemListBean.getOneItemPrice()));
        tvGoodsNum.setText("x" + orderItemListBean.getBuyNum());
        tvBuyCount.setText(String.format(getContext().getString(R.string.all_num), orderItemListBean.getBuyNum() + ""));
        // The total is the per-item price times the quantity before formatting; for example 12.5
        // and 3 give 37.5, and a currency sign is then prepended.
        tvAmountOfMoney.setText(MMHLangHelper.appendLeft¥(MMHLangHelper.getPriceFormatNo¥(orderItemListBean.getOneItemPrice() * orderItemListBean.getBuyNum()), 18));

    }

    /**
     * 自动处理商品多件显示
     *
     * @param listBeans     商品集合
     * @param giftListBeans 赠品集合
     * @param isRichGift    是否是丰厚礼赠品模式
     */
    public void initGoodsPic(List<OrderItemListBean> listBeans, List<PromotionGiftListBean> giftListBeans, int totalGoodsNum, boolean isRichGift) {
        // A null or empty list leaves everything unchanged, gifts included; otherwise the first
        // item's image always goes into the main thumbnail.
        if (listBeans != null && listBeans.size() > 0) {
            ImageCacheManager.showImage(getContext(), listBeans.get(0).getItemImageSrc(), imageWidth, imageWidth, ivGoodsImg, 1);
            int size = listBeans.size();
            if (size == 1) {
                ivGoodsImg02.setVisibility(GONE);
                ivGoodsImg03.setVisibility(GONE);
                tvMutilCount.setVisibility(GONE);
                tvGoodsName.setVisibility(VISIBLE);
                tvGoodsSku.setVisibility(VISIBLE);
                tvSpecifications.setVisibility(VISIBLE);
                tvGoodsNum.setVisibility(VISIBLE);
                OrderItemListBean orderItemListBean = listBeans.get(0);
                if (orderItemListBean != null) {
                    tvGoodsName.setText(orderItemListBean.getItemTitle());
                    tvGoodsSku.setText(orderItemListBean.getAttrs());
                    tvSpecifications.setText(MMHLangHelper.getPriceFormat(orderItemListBean.getOneItemPrice()));
                    // Unlike the single-bean overload, the quantity shown is totalGoodsNum rather
                    // than the bean's buy count, so a caller passing 0 gets "x0".
                    tvGoodsNum.setText("x" + (totalGoodsNum));
                }
                // Gifts are applied only in this branch; the multi-item branch leaves existing
                // gift views as they were.
                setGift(isRichGift, giftListBeans);
            } else {
                // Multi-item mode shows the second thumbnail and the count label and hides every
                // per-item text.
                ivGoodsImg02.setVisibility(VISIBLE);
                tvMutilCount.setVisibility(VISIBLE);
                tvGoodsName.setVisibility(GONE);
                tvGoodsSku.setVisibility(GONE);
                tvSpecifications.setVisibility(GONE);
                tvGoodsNum.setVisibility(GONE);

                // A zero total falls back to the number of list entries: three items with
                // totalGoodsNum 0 show a count of 3, while totalGoodsNum 5 shows 5.
                if (totalGoodsNum == 0) {
                    tvMutilCount.setText(String.format(getContext().getString(R.string.all_num), String.valueOf(size)));
                } else {
                    tvMutilCount.setText(String.format(getContext().getString(R.string.all_num), String.valueOf(totalGoodsNum)));
                }
                // The list has at least two entries here, so index 1 exists; index 2 is read only
                // when there are three or more, and any further entries get no thumbnail.
                ImageCacheManager.showImage(getContext(), listBeans.get(1).getItemImageSrc(), imageWidth, imageWidth, ivGoodsImg02, 1);
                if (size == 2) {
                    ivGoodsImg03.setVisibility(GONE);
                } else {
                    ivGoodsImg03.setVisibility(VISIBLE);
                    ImageCacheManager.showImage(getContext(), listBeans.get(2).getItemImageSrc(), imageWidth, imageWidth, ivGoodsImg03, 1);

                }
            }
        }
    }

    /**
     * Selects the gift presentation: true builds OrderGiftView rows, false builds plain text rows.
     */
    private void setGift(boolean isRichGift, List<PromotionGiftListBean> giftListBeans) {
        if (isRichGift) {
            setRichGiftView(giftListBeans);
        } else {
            setSimpleGiftView(giftListBeans);
        }
    }

    public void setRichGiftView(List<PromotionGiftListBean> promotionGiftList) {
        // A null list returns early and leaves the previous gift children visible; an empty list
        // hides the container.
        if (llGiftContent == null || promotionGiftList == null) {
            return;
        }
        OrderGiftView giftView;
        int size = promotionGiftList.size();
        if (size == 0) {
            llGiftContent.setVisibility(GONE);
            return;
        } else {
            llGiftContent.setVisibility(VISIBLE);
        }
        // The child count is matched to the gift count: missing OrderGiftView children are
        // appended and surplus ones removed.
        int subTotal = size - llGiftContent.getChildCount();
        if (subTotal > 0) {
            for (int i = 0; i < subTotal; i++) {
                llGiftContent.addView(new OrderGiftView(getContext()));
            }
        } else if (subTotal < 0) {
            // The loop runs from childCount-1 down to size and removes the front child on each
            // pass, so exactly childCount-size views go; with 5 children and 2 gifts it removes
            // three and leaves two.
            subTotal = llGiftContent.getChildCount() - 1;
            for (int i = subTotal; i >= size; i--) {
                llGiftContent.removeViewAt(0);
            }
        }

        // The cast relies on every child of llGiftContent being an OrderGiftView, which holds
        // because only this method adds children to it.
        for (int i = 0; i < size; i++) {
            giftView = (OrderGiftView) llGiftContent.getChildAt(i);
            giftView.updateData(promotionGiftList.get(i));
        }
    }

    private void setSimpleGiftView(List<PromotionGiftListBean> giftListBeans) {
        // Unlike the rich mode, this clears and rebuilds the text rows on each call; null entries
        // are skipped, so a list holding only nulls shows a visible but empty container.
        if (giftListBeans != null && giftListBeans.size() > 0) {
            ll_gift.setVisibility(VISIBLE);
            ll_gift.removeAllViews();
            for (int i = 0; i < giftListBeans.size(); i++) {
                if (giftListBeans.get(i) == null) continue;
                TextView textView = new TextView(getContext());
                textView.setTextSize(12);
                textView.setTextColor(MMHColorConstant.getColorC4());
                // Each row is the gift title with a colored "[赠品]" label prepended.
                textView.setText(MMHLangHelper.appendLeftText(giftListBeans.get(i).getItemTitle(), "[赠品]", MMHColorConstant.getColorC6()));
                ll_gift.addView(textView);
            }
        } else {
            ll_gift.setVisibility(GONE);
        }
    }
}
