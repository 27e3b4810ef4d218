/*
 * Row helper for finished orders. It shows the finished label in a fixed text colour and makes
 * bt01 a red buy-again button, with bt02 and the time text hidden. A bt01 click gathers the
 * order's sub-item ids and passes them with the order id to the handle's buyAgain.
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

public class FinishAssemBly implements View.OnClickListener, IOrderStatu, IOrderViewHolder, IButtonStyle {


    /**
     * Parsed once when the class loads and shared by every instance.
     */
    private static final int mTextColor = Color.parseColor("#3BBC9D");

    OrderDataBean.DataBeanX.DataBean data;

    int position;

    AllOrderGoodsItemView orderBaseViewHolder;//依附的view

    Context mContext;

    public FinishAssemBly(AllOrderAdapter.OrderViewHolder orderViewHolder, Context context) {
        this.orderBaseViewHolder = orderViewHolder.orderGoodsItemView;
        this.mContext = context;
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.buy_again));
        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
        orderBaseViewHolder.bt02.setVisibility(View.GONE);
        orderBaseViewHolder.tvTime.setVisibility(View.GONE);
        orderBaseViewHolder.bt01.setOnClickListener(this);
    }

    @Override
    public void initData(OrderDataBean.DataBeanX.DataBean data, int position) {
        this.data = data;
        this.position = position;
        orderBaseViewHolder.initBaseData(data);
        orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.have_finished), mTextColor);
        orderBaseViewHolder.bt01.setOnClickListener(this);
        // Repeats the constructor's bt01 setup, so each bind leaves bt01 visible, red and labelled
        // buy again whatever the view's earlier state.
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.buy_again));
        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
        orderBaseViewHolder.setBottomView();
    }

    @Override
    public int getAssemStatus() {
        // Returns -1 before the first initData, which makes the adapter's status check differ.
        if (data != null) {
            return data.getStatus();
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_01) {
            if (orderBaseViewHolder.getOrderHandle() != null) {
                // Stays null when the order's item list is null or empty, so buyAgain then gets
                // null rather than an empty list. For example, an order with three items yields
                // its three sub-item ids in list order.
                ArrayList<String> arrayList = null;
                if (data.getOrderItemList() != null && data.getOrderItemList().size() > 0) {
                    arrayList = new ArrayList<>();
                    for (OrderItemListBean bean : data.getOrderItemList()) {
                        arrayList.add(bean.getOrderSubItemId());
                    }
                }
                orderBaseViewHolder.getOrderHandle().buyAgain(data.getOrderId(), arrayList);
            }
        }

    }
}
