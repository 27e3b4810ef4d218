/*
 * Displays one after-sales (refund) order card with shop name, refund-type badge, colored status,
 * refund amount, and a goods block delegated to an OrderBaseGoodsView. Two initBaseData overloads
 * serve the list row and the detail page. The list form shows type, status and the check-detail
 * button; the detail form hides them and may attach a goods dialog. A tap on the card opens the
 * after-sale details for the stored afterSaleId, except inside RefundDetailActivity. For a detail
 * bean with several items, the tap instead opens a bottom sheet listing them. Implementing
 * IRefundStatus brings the status constants used for coloring into scope.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.RefundStringUtils;
import com.renrevex.order_module.after_sales.activity.RefundDetailActivity;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;
import com.renrevex.order_module.after_sales.config.IRefundStatus;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.settlement.widget.SettlementGoodsDialogView;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;

/**
 * 文件描述：退款订单 商品item样式
 */
public class RefundOrderGoodsItemView extends RelativeLayout implements IRefundStatus {
    private FrameLayout shopInfo;
    /**
     * Set by either initBaseData and read by the card's click listener; while null, a tap does not
     * navigate.
     */
    private String afterSaleId; //售后单号
    private OrderBaseGoodsView mmhOrderBaseGoodsView;
    public TextView btnCheckDetail;
    /**
     * The dialog body and its sheet are built on the first multi-item click and then reused.
     */
    private SettlementGoodsDialogView goodsDialogView = null;
    private MMHBottomSheet goodsDialog = null;
    private LinearLayout rl_bottom;
    private TextView tvShopName;
    private TextView tvRefundStatus;
    public TextView tvType;
    private TextView tvPrice;
    public ImageView tvTypeIcon;


    public RefundOrderGoodsItemView(Context context) {
        super(context);
        init();
    }

    public RefundOrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundOrderGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_refund_goods_itemview, this);
        setBackgroundColor(Color.WHITE);
        // The white background and 12dp bottom padding are applied in code rather than taken from
        // the inflated layout.
        setPadding(0, 0, 0, MMHDisplayHelper.dip2px(12));
        rl_bottom = findViewById(R.id.rl_bottom);
        shopInfo = findViewById(R.id.rela_order);
        tvRefundStatus = findViewById(R.id.tv_refund_status);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvType = findViewById(R.id.tvType);
        tvTypeIcon = findViewById(R.id.tvTypeIcon);
        btnCheckDetail = findViewById(R.id.btnCheckDetail);
        tvPrice = findViewById(R.id.tv_price);
        mmhOrderBaseGoodsView = findViewById(R.id.mmhOrderBaseGoodsView);
        // Default click behavior; initGoodsEvent may later replace this listener, since a view
        // keeps only one click listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No navigation happens when this card sits inside RefundDetailActivity.
                if (afterSaleId != null && !(getContext() instanceof RefundDetailActivity)) {
                    AppJumpUtil.jumpAfterSaleDetails(getContext(), afterSaleId);
                }
            }
        });
    }

    /**
     * 初始化基础数据
     *
     * @param orderDataBeans 商品数据
     */
    public void initBaseData(OrderDataBean.DataBeanX.DataBean orderDataBeans) {
        if (orderDataBeans == null) return;
        afterSaleId = orderDataBeans.getOrderAfterSaleId();
        if (mmhOrderBaseGoodsView != null) {
            // Passing false selects plain text gift rows rather than OrderGiftView children; the
            // gift list appears only when the order holds a single item.
            mmhOrderBaseGoodsView.initGoodsPic(orderDataBeans.getOrderItemList(), orderDataBeans.getOrderGiftList(), orderDataBeans.getTotalBuyNumber(), false);
        }
        initShopName(orderDataBeans.getSupplierNumber());

        setApplyPrice(getGoodsPrice(orderDataBeans.getAfterSalePrice()));
        // An empty type string hides the whole bottom row along with the type label.
        String type = RefundStringUtils.getRefundTypeString(orderDataBeans.getType());
        if (!TextUtils.isEmpty(type)) {
            rl_bottom.setVisibility(VISIBLE);
            tvType.setVisibility(VISIBLE);
            tvType.setText(type);
            tvTypeIcon.setImageResource(RefundStringUtils.getRefundTypeIcon(orderDataBeans.getType()));
        } else {
            rl_bottom.setVisibility(GONE);
            tvType.setVisibility(GONE);
        }
        tvRefundStatus.setText(RefundStringUtils.getRefundStatusString(orderDataBeans.getStatus()));
        // FINISH, WAIT_FILL_INFO and CANCEL map to resource colors; any other status uses the C28
        // color from MMHColorConstant.
        if (orderDataBeans.getStatus() == FINISH) {
            tvRefundStatus.setTextColor(getResources().getColor(R.color.C24));
        } else if (orderDataBeans.getStatus() == WAIT_FILL_INFO) {
            tvRefundStatus.setTextColor(getResources().getColor(R.color.C28));
        } else if (orderDataBeans.getStatus() == CANCEL) {
            tvRefundStatus.setTextColor(getResources().getColor(R.color.C3));
        } else {
            tvRefundStatus.setTextColor(MMHColorConstant.getColorC28());
        }
        // The list form always shows the check-detail button and the shop header, unlike the
        // detail overload.
        btnCheckDetail.setVisibility(VISIBLE);
        showShopInfo(true);
    }

    /**
     * 详情
     * 初始化基础数据
     */
    public void initBaseData(RefundOrderDetailsBean.DataBean refundOrderDetailsBeans) {
        if (refundOrderDetailsBeans == null) return;
        afterSaleId = refundOrderDetailsBeans.getOrderAfterSaleId();
        if (mmhOrderBaseGoodsView != null) {
            mmhOrderBaseGoodsView.initGoodsPic(refundOrderDetailsBeans.getOrderItemList(), refundOrderDetailsBeans.getOrderGiftList(), refundOrderDetailsBeans.getTotalBuyNumber(), false);
        }
        initShopName(refundOrderDetailsBeans.getSupplierNumber());
        // The detail page hides the list-only parts; the refund price is not set here, so tvPrice
        // keeps whatever text it already had.
        tvType.setVisibility(GONE);
        tvRefundStatus.setVisibility(GONE);
        btnCheckDetail.setVisibility(GONE);
        rl_bottom.setVisibility(GONE);
        showShopInfo(true);
        // Runs last because it may replace the click listener installed in init.
        initGoodsEvent(refundOrderDetailsBeans);
    }

    public void showShopInfo(boolean isShowView) {
        if (shopInfo != null) {
            if (isShowView) {
                shopInfo.setVisibility(VISIBLE);
            } else {
                shopInfo.setVisibility(GONE);
            }
        }
    }

    public void setApplyPrice(SpannableString spannableString) {
        if (tvPrice != null) {
            tvPrice.setText(spannableString);
        }
    }

    public SpannableString getGoodsPrice(double orderTotalPrice) {
        // Formats the amount without a currency sign and prepends the refund-amount label that
        // ends in the currency sign.
        return MMHLangHelper.appendLeftText(MMHLangHelper.getPriceFormatNo¥(orderTotalPrice), "退款金额：¥", 14, 0);

    }

    public void initShopName(String shopName) {
        if (tvShopName != null) {
            tvShopName.setText(shopName);
        }
    }

    private void initGoodsEvent(RefundOrderDetailsBean.DataBean detailBean) {
        // Only a detail bean with more than one item gets the dialog listener; otherwise the
        // listener from init stays in place.
        if (detailBean != null && detailBean.getOrderItemList() != null && detailBean.getOrderItemList().size() > 1)
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built once per view; later clicks reuse the same sheet at 75% height with a
                    // close button.
                    if (goodsDialog == null) {
                        goodsDialogView = new SettlementGoodsDialogView(getContext());
                        goodsDialog = new MMHBottomSheet.BottomContainerBuilder(getContext()).addBodyView(goodsDialogView).setHeightPercent(0.75).showCloseBtn(true).build();
                    }
                    if (goodsDialogView != null) {
                        // The item and gift lists are pushed again on every click from the bean
                        // captured when this listener was set.
                        goodsDialogView.initData(detailBean.getOrderItemList(), detailBean.getOrderGiftList());
                    }
                    goodsDialog.show();
                }
            });
    }
}
