/*
 * Row helper for orders awaiting receipt. bt01 is a red confirm-receipt button and bt02 a gray
 * view-logistics button, and the time text is hidden. initData picks the status label by whether
 * the order has a refund and sets the shop name and apply price. bt01 clicks go to the handle's
 * confirmReceive with the order id, and bt02 clicks go to lookLogisticsClick with the whole order.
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

public class ReceiveAssemBly implements View.OnClickListener, IOrderViewHolder, IButtonStyle {

    Context mContext;
    int position;
    OrderDataBean.DataBeanX.DataBean data;
    /**
     * Borrowed from the holder; buttons and labels are written straight onto it.
     */
    AllOrderGoodsItemView orderBaseViewHolder;//依附的view

    public ReceiveAssemBly(AllOrderAdapter.OrderViewHolder baseViewHolder, Context context) {
        orderBaseViewHolder = baseViewHolder.orderGoodsItemView;
        mContext = context;
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.ensure_receive));
        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
        orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt02.setText(mContext.getString(R.string.look_shop_send_info));
        ViewStyleUtil.itemButtonStyle(BTN_GRAY, orderBaseViewHolder.bt02, mContext);
        orderBaseViewHolder.tvTime.setVisibility(View.GONE);
        orderBaseViewHolder.bt01.setOnClickListener(this);
        orderBaseViewHolder.bt02.setOnClickListener(this);
    }

    @Override
    public void initData(OrderDataBean.DataBeanX.DataBean data, int position) {
        this.data = data;
        this.position = position;
        orderBaseViewHolder.initBaseData(data);
        // Orders with a refund get their own wait-receive label instead of the plain one.
        if (data.isHasRefund()) {
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.wait_receive_with_refund));
        } else {
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.wait_receive));
        }
        orderBaseViewHolder.initShopName(data.getSupplierNumber());
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        // Copies the price the item view already shows into its apply price.
        orderBaseViewHolder.setApplyPrice(orderBaseViewHolder.getGoodsPrice());
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.ensure_receive));
        orderBaseViewHolder.bt02.setText(mContext.getString(R.string.look_shop_send_info));
        orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        // Only bt01's listener is set again here; bt02 keeps the one from the constructor.
        orderBaseViewHolder.bt01.setOnClickListener(this);
        orderBaseViewHolder.setBottomView();

    }

    @Override
    public int getAssemStatus() {
        // Returns -1 before the first initData.
        if (data != null) {
            return data.getStatus();
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons share this listener and are told apart by id; with no order handle, neither
        // does anything.
        if (id == R.id.bt_01) {
            if (orderBaseViewHolder.getOrderHandle() != null) {
                orderBaseViewHolder.getOrderHandle().confirmReceive(data.getOrderId());
            }
        } else if (id == R.id.bt_02) {
            if (orderBaseViewHolder.getOrderHandle() != null) {
                orderBaseViewHolder.getOrderHandle().lookLogisticsClick(data);//查看物流
            }
        }
    }
}
