/*
 * Base holder for chat rows, keeping the item view's Context so subclasses can use it.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天ViewHolder基类
 */

public class BaseViewHoder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public BaseViewHoder(View itemView) {
        super(itemView);
        if (itemView != null) {
            mContext = itemView.getContext();
        }
    }
}
