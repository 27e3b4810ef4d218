/*
 * ViewHolderFactory uses this holder for view type 1, wrapping a ServerTextView row.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.view.View;

/**
 * 客服文本
 */

public class ServerTextViewHolder extends BaseViewHoder {
    public ServerTextViewHolder(View itemView) {
        super(itemView);
    }
}
