/*
 * ViewHolderFactory uses this holder for view type 3, wrapping a ServerImgView row.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.view.View;

/**
 * 客服图片
 */

public class ServerImgViewHolder extends BaseViewHoder {
    public ServerImgViewHolder(View itemView) {
        super(itemView);
    }
}
