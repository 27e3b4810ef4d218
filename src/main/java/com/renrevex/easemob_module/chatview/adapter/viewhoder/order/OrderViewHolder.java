/*
 * Declares the recycler view holder type for order rows, which only hands the item view to the
 * shared base holder.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.order;

import android.view.View;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.BaseViewHoder;

public class OrderViewHolder extends BaseViewHoder {
    public OrderViewHolder(View itemView) {
        super(itemView);
    }
}
