/*
 * Binds one order row in a state where the order can no longer be paid (timed out, refunded, or
 * otherwise closed) to the AllOrderGoodsItemView taken from the adapter's holder. The constructor
 * sets up bt01 and bt02 once. initData stores the order, then re-applies that setup on every bind,
 * picks a grey status text from the order's status and calls setBottomView. onClick sends a click
 * on R.id.bt_01 to the order handle's buyAgain and a click on R.id.bt_02 to its deleteOrder.
 * initData must run before any click, because onClick reads the order it stores.
 */
package com.renrevex.order_module.order.adapter.assembly;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.adapter.IOrderViewHolder;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;

import java.util.ArrayList;

public class UnableAssemBly implements View.OnClickListener, IOrderStatu, IOrderViewHolder, IButtonStyle {
    AllOrderGoodsItemView orderBaseViewHolder;
    Context mContext;
    OrderDataBean.DataBeanX.DataBean data;
    int position;
    /**
     * Parsed once as a static constant, so every instance shares the same int; all three status
     * texts in initData use it.
     */
    private static final int mTextColor = Color.parseColor("#CCCCCC");

    /**
     * Runs once per holder and only prepares the view; nothing order-specific is shown until
     * initData is called.
     */
    public UnableAssemBly(AllOrderAdapter.OrderViewHolder holder, Context mContext) {
        this.orderBaseViewHolder = holder.orderGoodsItemView;
        this.mContext = mContext;
        //已取消、已超时

        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.buy_again));
        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);

        orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt02.setText(mContext.getString(R.string.delete_order));

        // tvTime is hidden because these states show no countdown, unlike the wait-pay binder,
        // which shows it.
        orderBaseViewHolder.tvTime.setVisibility(View.GONE);
        orderBaseViewHolder.bt01.setOnClickListener(this);
        orderBaseViewHolder.bt02.setOnClickListener(this);
    }


    @Override
    public void initData(OrderDataBean.DataBeanX.DataBean data, int position) {
        // The order and position are kept so getAssemStatus and onClick can read the last bound
        // order; each new bind replaces them.
        this.data = data;
        this.position = position;
        orderBaseViewHolder.initBaseData(data);
        // Worked case: status equal to ORDER_TYPE_TIME_OUT shows have_outtime, and
        // ORDER_TYPE_REFUND shows already_return. Any other value shows already_cancel, including
        // types the factory sends here through its default branch.
        if (data.getStatus() == ORDER_TYPE_TIME_OUT) {
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.have_outtime)
                    , mTextColor);
        } else if (data.getStatus() == ORDER_TYPE_REFUND) {
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.already_return)
                    , mTextColor);
        } else {
            //已取消（即关闭）
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.already_cancel)
                    , mTextColor);
        }

        // Repeats the constructor's labels, visibility and listeners on every bind. It also gives
        // bt02 the BTN_GRAY style, which the constructor never applies.
        orderBaseViewHolder.bt01.setOnClickListener(this);
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.buy_again));

        orderBaseViewHolder.bt02.setOnClickListener(this);
        orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt02.setText(mContext.getString(R.string.delete_order));

        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
        ViewStyleUtil.itemButtonStyle(BTN_GRAY, orderBaseViewHolder.bt02, mContext);
        
        orderBaseViewHolder.setBottomView();
    }

    @Override
    public int getAssemStatus() {
        // Returns -1 until initData has stored an order.
        if (data != null) {
            return data.getStatus();
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_01) {
            // A click does nothing when no order handle is attached.
            if (orderBaseViewHolder.getOrderHandle() != null) {
                // subItemIds stays null when the order has no item list or an empty one, so
                // buyAgain then receives null rather than an empty list. An order with two items
                // yields their two sub-item ids, in list order.
                ArrayList<String> subItemIds = null;
                if (data.getOrderItemList() != null && data.getOrderItemList().size() > 0) {
                    subItemIds = new ArrayList<>();
                    for (OrderItemListBean orderItemList : data.getOrderItemList()) {
                        subItemIds.add(orderItemList.getOrderSubItemId());
                    }
                }
                orderBaseViewHolder.getOrderHandle().buyAgain(data.getOrderId(), subItemIds);
            }
        } else if (view.getId() == R.id.bt_02) {
            //删除订单
            if (orderBaseViewHolder.getOrderHandle() != null) {
                orderBaseViewHolder.getOrderHandle().deleteOrder(data.getOrderId());
            }
        }
    }

}
