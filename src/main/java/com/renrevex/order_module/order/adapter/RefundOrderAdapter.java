/*
 * Binds refund order rows. Each row is a RefundOrderGoodsItemView filled by initBaseData with the
 * item at its position, with no per-status helpers, row click listener or countdowns.
 */
package com.renrevex.order_module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.widget.RefundOrderGoodsItemView;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

public class RefundOrderAdapter extends BaseRecyclerAdapter<OrderDataBean.DataBeanX.DataBean> implements IOrderStatu {

    public RefundOrderAdapter(Context activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(new RefundOrderGoodsItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders made by onCreateViewHolder always pass this check.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).refundOrderGoodsItemView.initBaseData(getItem(position));
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder implements IOrderStatu {

        /**
         * Set only when the item view is a RefundOrderGoodsItemView, which onCreateViewHolder
         * guarantees.
         */
        public RefundOrderGoodsItemView refundOrderGoodsItemView;//订单列表的订单son view

        public OrderViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof RefundOrderGoodsItemView) {
                refundOrderGoodsItemView = (RefundOrderGoodsItemView) itemView;
            }
        }

    }


}
