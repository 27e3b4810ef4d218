/*
 * Binds order rows in a RecyclerView, where every row is an AllOrderGoodsItemView and its buttons
 * and status text come from a per-status helper. OrderAssemBodyFactory builds the helper from the
 * order's status, and the helper is cached on the holder. On each bind the helper is rebuilt only
 * when its status differs from the item's status, and then initData fills the row. Wait-pay rows
 * are handed by position to an optional WaitTimerManager, and onPause and onDestory forward to it.
 * Button actions inside rows go to the OrderManger given through setOnButtonClickListener.
 */
package com.renrevex.order_module.order.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.order_module.order.OrderManger;
import com.renrevex.order_module.order.adapter.factory.OrderAssemBodyFactory;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.waitpaytimer.WaitTimerManager;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

public class AllOrderAdapter extends BaseRecyclerAdapter<OrderDataBean.DataBeanX.DataBean> implements IOrderStatu {

    /**
     * Handed to each row's item view at bind time, so rows bound before it is set get no handler
     * until they are rebound.
     */
    private OrderManger iOrderHandle;

    private MMHBaseActivity context;

    /**
     * Optional; when null, no row is registered for a countdown.
     */
    private WaitTimerManager waitTimerManager;

    public void setWaitTimerManager(WaitTimerManager waitTimerManager) {
        this.waitTimerManager = waitTimerManager;
    }

    public AllOrderAdapter(MMHBaseActivity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row gets the same view class, so the per-status look comes
        // from the helper, not from separate layouts.
        return new OrderViewHolder(new AllOrderGoodsItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            // Each bind replaces the row click listener, which reports this position and its item
            // to mListener when one is set.
            orderHolder.itemView.setOnClickListener(new View.OnClickListener() {//设置点击事件
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, getItem(position));
                    }
                }
            });
            if (waitTimerManager != null) {//设置定时器管理器
                // Only ORDER_TYPE_WAIT_PAY rows are put into the timer manager, keyed by adapter
                // position.
                if (getItem(position).getStatus() == ORDER_TYPE_WAIT_PAY) {
                    waitTimerManager.put(position);
                }
            }
            if (iOrderHandle != null) {
                orderHolder.orderGoodsItemView.setOnButtonClickListener(iOrderHandle);
            }
            // Recycled holders keep their helper. For example, a holder last bound to a finished
            // order and now bound to a wait-pay order has a helper whose getAssemStatus differs,
            // so a new helper is built.
            if (!orderHolder.isRegisterAssemBleBody()) {//注册该订单状态下的View
                registerAssembleble(position, orderHolder);
            } else {//状态不同时重新注册view
                if (orderHolder.getAssemBleBody().getAssemStatus() != getItem(position).getStatus()) {
                    registerAssembleble(position, orderHolder);
                }
            }
            // Skipped only while no helper has ever been registered on this holder, for example
            // when the factory returns null.
            if (orderHolder.isRegisterAssemBleBody()) {//初始化View
                orderHolder.getAssemBleBody().initData(getItem(position), position);
            }
        }
    }

    public void setOnButtonClickListener(OrderManger iOrderHandle) {
        this.iOrderHandle = iOrderHandle;
    }

    private void registerAssembleble(int position, OrderViewHolder holder) {
        // The helper's constructor writes button text and visibility onto the holder's item view,
        // so building it also resets the row's look.
        IOrderViewHolder assemBody = OrderAssemBodyFactory.buildOrderAssemBody(getItem(position).getStatus(), holder, mContext);
        if (assemBody != null) {
            holder.registerAssembleBody(assemBody);
        }
    }


    /**
     * 暂停所有倒计时
     */
    public void onPause() {
        if (waitTimerManager != null) {
            waitTimerManager.onPause();
        }
    }

    @Override
    public void onDestory() {
        // The base cleanup runs first, then the countdowns are stopped.
        super.onDestory();
        if (waitTimerManager != null) {
            waitTimerManager.onDestory();
        }
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder implements IOrderStatu {

        /**
         * Set only when the item view is an AllOrderGoodsItemView, which onCreateViewHolder always
         * passes.
         */
        public AllOrderGoodsItemView orderGoodsItemView;//订单列表的订单son view

        /**
         * The cached per-status helper; it is null until the first registration.
         */
        IOrderViewHolder orderViewHolder = null;

        public OrderViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof AllOrderGoodsItemView) {
                orderGoodsItemView = (AllOrderGoodsItemView) itemView;
            }
        }

        public void registerAssembleBody(IOrderViewHolder holder) {
            orderViewHolder = holder;
        }

        public boolean isRegisterAssemBleBody() {
            return orderViewHolder != null;
        }

        public IOrderViewHolder getAssemBleBody() {
            return orderViewHolder;
        }
    }
}
