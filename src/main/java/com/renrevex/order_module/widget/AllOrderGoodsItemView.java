/*
 * Binds one order-list card: shop name, order status, goods thumbnails handed to
 * OrderBaseGoodsView, total count, total price and a row of up to two buttons. initBaseData stores
 * the bean in data, which getGoodsPrice reads, so the price can only be built after a bean is
 * bound. The buttons and the time label are public fields whose visibility the caller controls.
 * setBottomView then collapses the button row when both buttons are gone. The OrderManger handle
 * is only stored here so that callers can fetch it back.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.order_module.R;
import com.renrevex.order_module.order.OrderManger;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;

public class AllOrderGoodsItemView extends RelativeLayout {

    private FrameLayout shopInfo;

    //店铺名
    private TextView tvShopName;
    //订单状态
    private TextView tvOrderType;
    //商品缩略图
    private OrderBaseGoodsView mmhOrderBaseGoodsView;
    public TextView tvTime;
    //订单总件数
    private TextView tvTotalGoodsNum;
    //订单总价
    private TextView tvPrice;
    private LinearLayout bottomPriceContainer;
    private LinearLayout bottomBtnContainer;
    public TextView bt01;
    public TextView bt02;

    private TextView tvPriceTips;

    public AllOrderGoodsItemView(Context context) {
        super(context);
        init();
    }

    public AllOrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllOrderGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_goods_itemview, this);

        shopInfo = findViewById(R.id.rela_order);
        tvOrderType = findViewById(R.id.tv_order_type);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvTime = findViewById(R.id.tv_time);
        bt01 = findViewById(R.id.bt_01);
        bt02 = findViewById(R.id.bt_02);
        bottomBtnContainer = findViewById(R.id.lil_bottom);
        bottomPriceContainer = findViewById(R.id.rl_bottom);
        tvPrice = findViewById(R.id.tv_price);
        tvTotalGoodsNum = findViewById(R.id.tv_total_goods_num);
        mmhOrderBaseGoodsView = findViewById(R.id.mmhOrderBaseGoodsView);
        tvPriceTips = findViewById(R.id.tvPriceTips);
        /**
         * 阻止底部事件冒泡
         */
        bottomBtnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setPriceTips(String priceTips){
        if(tvPriceTips!=null){
            tvPriceTips.setText(priceTips);
        }
    }

    /**
     * The bean must be assigned first, because getGoodsPrice on the next lines reads data. The tag
     * on tvTime is reset to null on every bind. setBottomView runs last and reads the buttons'
     * visibility at that moment, so a caller that changes bt01 or bt02 afterwards must call it
     * again.
     */
    public void initBaseData(OrderDataBean.DataBeanX.DataBean dataBean){
        data=dataBean;

        if(mmhOrderBaseGoodsView!=null){
            mmhOrderBaseGoodsView.initGoodsPic(dataBean.getOrderItemList(), dataBean.getOrderGiftList(), dataBean.getBuyNum(), true);
        }
        initShopName(dataBean.getSupplierNumber());
        setApplyPrice(getGoodsPrice());
        // The total count is getBuyNum turned into text and formatted into the all_num string
        // resource.
        setGoodsNum(String.format(getContext().getString(R.string.all_num), (dataBean.getBuyNum()) + ""));

        tvTime.setTag(null);

        setBottomView();
    }


    public void setTimeVisible(boolean timeVisible) {
        if(timeVisible){
            tvTime.setVisibility(View.VISIBLE);
        }else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * The button row hides only when both buttons are GONE. An INVISIBLE button still counts as
     * shown.
     */
    public void setBottomView(){
        boolean isBottomHideFlag=false;//是否隐藏标识
        if(bt01.getVisibility()==View.GONE&&bt02.getVisibility()==View.GONE){
            isBottomHideFlag=true;
        }
        setBottomHide(isBottomHideFlag);
    }

    /**
     * Horizontal padding is 10dp either way. The price row gets 16dp of bottom padding when it
     * ends the card, and 0 when the button row follows below it.
     */
    public void setBottomHide(boolean isBottomHideFlag) {
        if(isBottomHideFlag){
            bottomBtnContainer.setVisibility(View.GONE);
            bottomPriceContainer.setPadding(MMHDisplayHelper.dip2px(10),MMHDisplayHelper.dip2px(16),MMHDisplayHelper.dip2px(10),MMHDisplayHelper.dip2px(16));
        }else {
            bottomBtnContainer.setVisibility(View.VISIBLE);
            bottomPriceContainer.setPadding(MMHDisplayHelper.dip2px(10),MMHDisplayHelper.dip2px(16),MMHDisplayHelper.dip2px(10),MMHDisplayHelper.dip2px(0));
        }
    }

    public void setGoodsNum(String goodsNum) {
        if(tvTotalGoodsNum!=null){
            tvTotalGoodsNum.setText(goodsNum);
        }
    }

    public void setOrderStatus(String str) {
        // The one-argument form falls back to color C28.
        setOrderStatus(str, MMHColorConstant.getColorC28());
    }
    public void setOrderStatus(String str,int color) {
        if(tvOrderType!=null){
            tvOrderType.setText(str);
            tvOrderType.setTextColor(color);
        }
    }

    public void setApplyPrice(SpannableString text) {
        if(tvPrice!=null){
            tvPrice.setText(text);
        }
    }

    /**
     * Null until initBaseData runs. getGoodsPrice dereferences it directly.
     */
    private OrderDataBean.DataBeanX.DataBean data;

    /**
     * 获取价格
     * @return
     */
    public SpannableString getGoodsPrice() {
        // Formats the total price without a currency sign, then prepends the sign through
        // appendLeft¥ at size 12.
        String priceF=MMHLangHelper.getPriceFormatNo¥(data.getTotalPrice());
        return MMHLangHelper.appendLeft¥(priceF,12);
    }

    public void initShopName(String shopName){
        if(tvShopName!=null){
            tvShopName.setText(shopName);
        }
    }

    /**
     * Only stored and returned; nothing in this class calls it.
     */
    private OrderManger iOrderHandle;

    public void setOnButtonClickListener(OrderManger orderHandle) {
        iOrderHandle=orderHandle;
    }

    public OrderManger getOrderHandle(){
        return iOrderHandle;
    }
}
