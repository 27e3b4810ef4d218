/*
 * Row helper for cancelled orders. The constructor turns bt01 into a gray delete-order button and
 * hides bt02 and the time text. initData fills the base data and the cancelled label, and a bt01
 * click asks the item view's order handle to delete the order by id.
 */
package com.renrevex.order_module.order.adapter.assembly;

import android.content.Context;
import android.view.View;

import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.adapter.IOrderViewHolder;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;

public class CancleAssemBly implements View.OnClickListener, IOrderViewHolder, IButtonStyle {

    Context mContext;
    int position;
    OrderDataBean.DataBeanX.DataBean data;
    /**
     * Borrowed from the holder; this helper writes button state straight onto it.
     */
    AllOrderGoodsItemView orderGoodsItemView;//依附的view

    public CancleAssemBly(AllOrderAdapter.OrderViewHolder baseViewHolder, Context context) {
        orderGoodsItemView = baseViewHolder.orderGoodsItemView;
        mContext = context;
        orderGoodsItemView.bt01.setVisibility(View.VISIBLE);
        orderGoodsItemView.bt01.setText(mContext.getString(R.string.delete_order));
        ViewStyleUtil.itemButtonStyle(BTN_GRAY, orderGoodsItemView.bt01, mContext);
        orderGoodsItemView.bt02.setVisibility(View.GONE);
        orderGoodsItemView.tvTime.setVisibility(View.GONE);
        orderGoodsItemView.bt01.setOnClickListener(this);
    }

    @Override
    public void initData(OrderDataBean.DataBeanX.DataBean data, int position) {
        this.data=data;
        this.position = position;
        orderGoodsItemView.initBaseData(data);
        orderGoodsItemView.setOrderStatus(mContext.getString(R.string.have_cancel));
        // Set again on each bind so bt01 reports to this helper.
        orderGoodsItemView.bt01.setOnClickListener(this);
        orderGoodsItemView.setBottomView();
    }

    @Override
    public int getAssemStatus() {
        // Returns -1 before the first initData; the adapter compares the result to the item's
        // status.
        if (data!=null){
            return data.getStatus();
        }
        return -1;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_01) {
            // With no order handle the click is ignored. The order id comes from the last
            // initData.
            if (orderGoodsItemView.getOrderHandle()!=null){
                orderGoodsItemView.getOrderHandle().deleteOrder(data.getOrderId());
            }
        }
    }
}
