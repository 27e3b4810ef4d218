/*
 * Holds an order-link chat row's item view by passing it to BaseViewHoder, and adds nothing else.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink;

import android.view.View;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.BaseViewHoder;

public class OrderLinkViewHolder extends BaseViewHoder {
    public OrderLinkViewHolder(View itemView) {
        super(itemView);
    }
}
