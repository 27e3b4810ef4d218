/*
 * Binds one order row that is waiting for payment. initData stores the order, fills the base data,
 * shows the goods price as the apply price, and marks the order wait_pay. setTime then picks
 * between a live countdown and an expired look, based on the order's count time. tvTime carries
 * the order as its tag only while that count time is positive; otherwise the tag is cleared.
 * onClick passes a click on R.id.bt_01 to the order handle's starPay with the order id.
 */
package com.renrevex.order_module.order.adapter.assembly;

import android.content.Context;
import android.view.View;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.adapter.IOrderViewHolder;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;

import java.util.Date;

public class WaitPayAssemBly implements View.OnClickListener, IOrderViewHolder, IButtonStyle {
    AllOrderGoodsItemView orderBaseViewHolder;
    Context mContext;
    OrderDataBean.DataBeanX.DataBean data;
    int time = 0;//时间
    int position;

    public WaitPayAssemBly(AllOrderAdapter.OrderViewHolder holder, Context mContext) {
        this.orderBaseViewHolder = holder.orderGoodsItemView;
        this.mContext = mContext;
        orderBaseViewHolder.bt01.setVisibility(View.VISIBLE);
        orderBaseViewHolder.bt01.setText(mContext.getString(R.string.pay_at_once));
        orderBaseViewHolder.tvTime.setVisibility(View.VISIBLE);
        ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
        // bt02 is hidden because this state offers a single action.
        orderBaseViewHolder.bt02.setVisibility(View.GONE);
    }


    @Override
    public void initData(OrderDataBean.DataBeanX.DataBean data, int position) {
        this.data = data;
        this.position = position;
        orderBaseViewHolder.initBaseData(data);
        orderBaseViewHolder.setApplyPrice(orderBaseViewHolder.getGoodsPrice());
        orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.wait_pay));
        orderBaseViewHolder.bt01.setOnClickListener(this);
        // Writes the current time into the order bean itself, and only when no date is set yet, so
        // later binds of the same order keep the first date.
        if(data.getTagerDate()==null){
            data.setTagerDate(new Date());
        }
        // The tag is set on every bind, so a recycled tvTime never keeps a stale order once the
        // count time reaches zero or below.
        if (data.getCountTime() > 0) {
            orderBaseViewHolder.tvTime.setTag(data);
        } else {
            orderBaseViewHolder.tvTime.setTag(null);
        }
        setTime(data.getCountTime());
        orderBaseViewHolder.setBottomView();
    }

    /**
     * 设置剩余时间
     *
     * @param unable 剩余倒计时
     */
    private void setTime(long unable) {
        // Worked cases: a count time of 1, 0 or any negative value gives the have_unabled status,
        // the have_invalid label, the BTN_UNABLE style and a hidden tvTime. A count time of 2 or
        // more takes the countdown branch.
        if (unable <= 1) {
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.have_unabled));
            orderBaseViewHolder.bt01.setText(mContext.getString(R.string.have_invalid));
            ViewStyleUtil.itemButtonStyle(BTN_UNABLE, orderBaseViewHolder.bt01, mContext);
            orderBaseViewHolder.tvTime.setVisibility(View.GONE);
        } else {
            // Restores every setting that the expired branch changes, so a row that last showed an
            // expired order returns to the payable look.
            orderBaseViewHolder.tvTime.setVisibility(View.VISIBLE);
            ViewStyleUtil.itemButtonStyle(BTN_RED, orderBaseViewHolder.bt01, mContext);
            orderBaseViewHolder.bt01.setText(mContext.getString(R.string.pay_at_once));
            orderBaseViewHolder.setOrderStatus(mContext.getString(R.string.wait_pay));
            // The countdown text is the unable_count_down_sec template, filled with whatever
            // DateUtil.getTimeByCountDown returns for the remaining value.
            orderBaseViewHolder.tvTime.setText(String.format(mContext
                            .getString(R.string.unable_count_down_sec)
                    , DateUtil.getTimeByCountDown(unable)));
        }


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
                orderBaseViewHolder.getOrderHandle().starPay(data.getOrderId());
            }
        }
    }


}
