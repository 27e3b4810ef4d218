/*
 * Draws a single order summary, with thumbnail, order number, amount, time and status, from a
 * ChatOrderBean. initView inflates the child layout and applies horizontal padding. initData fills
 * the text fields and loads the image, and it keeps the bean so the getter can return it later.
 * UserOrderView uses this as the body of a user order message.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.utils.OrderAssemBodyUtils;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ChatOrderItemView extends LinearLayout {
    private ImageView ivGoodsImg;
    private TextView tvGoodsOrderNo;
    private TextView tvGoodsOrderPrice;
    private TextView tvGoodsOrderTime;
    private TextView tvGoodsOrderStatus;

    private ChatOrderBean chatOrderBean;

    public ChatOrderItemView(Context context) {
        super(context);
        initView();
    }

    public ChatOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_userorder_item_child, this);
        ivGoodsImg = (ImageView) findViewById(R.id.iv_goods_img);
        tvGoodsOrderNo = (TextView) findViewById(R.id.tv_goods_order_no);
        tvGoodsOrderPrice = (TextView) findViewById(R.id.tv_goods_order_price);
        tvGoodsOrderTime = (TextView) findViewById(R.id.tv_goods_order_time);
        tvGoodsOrderStatus = (TextView) findViewById(R.id.tv_goods_order_status);
        setOrientation(HORIZONTAL);
        setPadding(MMHDisplayHelper.dip2px(10),MMHDisplayHelper.dip2px(12),MMHDisplayHelper.dip2px(14),MMHDisplayHelper.dip2px(12));
    }

    /**
     * Expects a non-null bean, because every branch below calls its getters.
     */
    public void initData(ChatOrderBean mChatOrderBean){
        this.chatOrderBean=mChatOrderBean;

        // Only titles longer than 6 characters are cut. The first 5 characters are dropped, so a
        // 10-character title "ABCDEFGHIJ" shows "FGHIJ", while a 6-character title is shown whole.
        if(!TextUtils.isEmpty(mChatOrderBean.getOrder_title())&&mChatOrderBean.getOrder_title().length()>6){
            String substring = mChatOrderBean.getOrder_title().substring(5, mChatOrderBean.getOrder_title().length());
            tvGoodsOrderNo.setText(substring);
        }else{
            tvGoodsOrderNo.setText(mChatOrderBean.getOrder_title());
        }
        // The Chinese labels read "order amount", "order time" and "order status", each put in
        // front of the bean's value.
        tvGoodsOrderPrice.setText("下单金额:"+mChatOrderBean.getPrice());
        tvGoodsOrderTime.setText("下单时间:"+mChatOrderBean.getOrder_time());
        try {
            // Integer.valueOf throws on a null or non-numeric status. The catch then skips the
            // status line, which keeps its earlier text, and image loading still runs below.
            int orderStatus = Integer.valueOf(mChatOrderBean.getOrder_status());
            // The numeric status is mapped to display text by OrderAssemBodyUtils with this view's
            // context.
            String orderStatusBean= OrderAssemBodyUtils.getOrderStatus(orderStatus, getContext());
            tvGoodsOrderStatus.setText("订单状态:"+orderStatusBean);
        }catch (Exception e){

        }
        ImageCacheManager.showImage(getContext(),mChatOrderBean.getImg_url(),ivGoodsImg);
    }


    public ChatOrderBean getChatOrderBean() {
        return chatOrderBean;
    }
}
