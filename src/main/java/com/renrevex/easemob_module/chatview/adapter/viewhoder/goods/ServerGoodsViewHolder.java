package com.renrevex.easemob_module.chatview.adapter.viewhoder.goods;

import android.view.View;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.BaseViewHoder;

/**
 * 客服商品
 */

public class ServerGoodsViewHolder extends BaseViewHoder {
    public ServerGoodsViewHolder(View itemView) {
        super(itemView);
    }
}
