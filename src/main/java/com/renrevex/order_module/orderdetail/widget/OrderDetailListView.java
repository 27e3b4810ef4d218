/*
 * Builds the vertical goods list of an order detail page: one OrderdetailGoodsItemView per order
 * item, followed by one OrderGiftView per gift unless the status puts the gifts inside the last
 * goods row. Each updateView call with usable data clears the old children and rebuilds
 * everything.
 */
package com.renrevex.order_module.orderdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean;
import com.renrevex.order_module.widget.OrderGiftView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.List;

/**
 * 商品列表
 */

public class OrderDetailListView extends LinearLayout implements IOrderStatu {

    /**
     * Holds the status of the last data shown and is passed on to every goods row.
     */
    private int orderStatus = -100;
    /**
     * Pixel values are computed once when the view is constructed; dp12 is used as the horizontal
     * padding of each gift row.
     */
    private int dp12 = MMHDisplayHelper.dip2px(12);
    private int dp90 = MMHDisplayHelper.dip2px(90);

    public OrderDetailListView(Context context) {
        super(context);
        init();
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void updateView(OrderDetailBean.DataBean data, boolean ignoreTouchEvent) {
        // With null data or a null item list nothing is cleared, so the previous rows stay on
        // screen.
        if(data!=null&&data.getOrderItemList()!=null){
            this.orderStatus = data.getStatus();
            // Children are removed without requesting a layout; the addView calls that follow
            // request one.
            removeAllViewsInLayout();
            List<OrderItemListBean> list = data.getOrderItemList();
            List<PromotionGiftListBean> orderGiftList = data.getOrderGiftList();
            if(list!=null){
                for (int i = 0; i < list.size(); i++) {
                    OrderdetailGoodsItemView orderdetailGoodsItemView = new OrderdetailGoodsItemView(getContext(),ignoreTouchEvent);
                    // Only the last row gets true for its first argument, which is what lets that
                    // row show the action button and the gifts for the deliver and audit statuses.
                    orderdetailGoodsItemView.initData(i == list.size() - 1, orderStatus, data, list.get(i));
                    addView(orderdetailGoodsItemView);
                }
            }
            if(orderGiftList!=null&&orderStatus!=ORDER_TYPE_WAIT_DELIVER&&orderStatus!=ORDER_WAIT_AUDIT){//状态 2、11 的赠品在最后一项商品中展示
                for (int i = 0; i < orderGiftList.size(); i++) {
                    OrderGiftView orderGiftView = new OrderGiftView(getContext());
                    orderGiftView.setPadding(dp12,0,dp12,0);
                    addView(orderGiftView);
                    orderGiftView.updateData(orderGiftList.get(i));
                }
            }
        }
    }

    /**
     * Rows built through this overload respond to clicks.
     */
    public void updateView(OrderDetailBean.DataBean data) {
        updateView(data,false);
    }

}
