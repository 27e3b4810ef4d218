/*
 * Declares a recycler view holder type for goods-link chat rows, which only passes the item view
 * to the shared base holder.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink;

import android.view.View;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.BaseViewHoder;

public class GoodsLinkViewHolder extends BaseViewHoder {
    public GoodsLinkViewHolder(View itemView) {
        super(itemView);
    }
}
