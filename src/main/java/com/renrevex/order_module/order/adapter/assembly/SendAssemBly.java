/*
 * Row helper for orders not yet delivered, covering waiting, under-audit and refunding states.
 * initData builds the status label from the status code and the refund flag. It shows bt02 as
 * apply-refund only when the order has not been sent, has no refund and is not status 11. A bt01
 * click only shows a toast, and a bt02 click passes the order to the handle's applyRrfund.
 */
package com.renrevex.order_module.order.adapter.assembly;

import android.content.Context;
import android.view.View;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.adapter.IOrderViewHolder;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;

public class SendAssemBly implements View.OnClickListener, IOrderViewHolder, IButtonStyle {

    Context mContext;
    int position;
    OrderDataBean.DataBeanX.DataBean data;
    /**
     * Borrowed from the holder; buttons and labels are written straight onto it.
     */
    AllOrderGoodsItemView orderBaseViewHolder;//依附的view

    public SendAssemBly(AllOrderAdapter.OrderViewHolder baseViewHolder, Context context) {
        orderBaseViewHolder = baseViewHolder.orderGoodsItemView;
        mContext = context;
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.warm_deliver));
        ViewStyleUtil.itemButtonStyle(BTN_GRAY, orderBaseViewHolder.bt01, mContext);
        orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt02.setText(mContext.getString(R.string.apply_refund));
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
        orderBaseViewHolder.setApplyPrice(orderBaseViewHolder.getGoodsPrice());
        StringBuffer price = new StringBuffer();
        // Status 7 selects the refunding label with no suffix. Otherwise status 11 selects the
        // wait-audit label and any other status the wait-deliver label, each followed by "(有售后)"
        // when the order has a refund. For example, status 11 with a refund gives the wait-audit
        // text plus that suffix.
        if (data.getStatus() == 7) {
            price.append(mContext.getString(R.string.refunding));
        } else {
            if (data.getStatus() == 11) {
                price.append(mContext.getString(R.string.wait_audit));
            } else {
                price.append(mContext.getString(R.string.wait_deliver));
            }
            if (data.isHasRefund()) {//有售后
                price.append("(有售后)");
            }
        }
        orderBaseViewHolder.setOrderStatus(price.toString());
        orderBaseViewHolder.initShopName(data.getSupplierNumber());
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.warm_deliver));
        // For example, status 11 hides bt02 even when the order has no refund and has not been
        // sent.
        if (data.isSendFlag() || data.isHasRefund() || data.getStatus() == 11) {//这些状态下隐藏申请退款按钮
            orderBaseViewHolder.bt02.setVisibility(View.GONE);
        } else {
            orderBaseViewHolder.bt02.setText(mContext.getString(R.string.apply_refund));
            orderBaseViewHolder.bt02.setVisibility(View.VISIBLE);
        }
        // Both listeners are set again on each bind, so the buttons report to this helper.
        orderBaseViewHolder.bt02.setOnClickListener(this);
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
        if (id == R.id.bt_01) {
            // Only shows a local toast; no handler is called.
            ToastUtil.toast("已提醒发货");
        } else if (id == R.id.bt_02) {
            // With no order handle the click is ignored; the order passed is the one from the last
            // initData.
            if (orderBaseViewHolder.getOrderHandle() != null) {
                orderBaseViewHolder.getOrderHandle().applyRrfund(data);
            }
        }
    }
}
