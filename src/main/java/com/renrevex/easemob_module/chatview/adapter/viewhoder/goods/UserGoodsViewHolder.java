package com.renrevex.easemob_module.chatview.adapter.viewhoder.goods;

import android.view.View;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.BaseViewHoder;

/**
 * 用户商品
 */

public class UserGoodsViewHolder extends BaseViewHoder {
    public UserGoodsViewHolder(View itemView) {
        super(itemView);
    }
}
