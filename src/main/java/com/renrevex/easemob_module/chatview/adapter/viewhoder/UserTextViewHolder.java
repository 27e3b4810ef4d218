/*
 * Holder for view type 2 (UserTextView rows), and also for the zero-height row the factory returns
 * for unknown types.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.view.View;

/**
 * 用户文本
 */

public class UserTextViewHolder extends BaseViewHoder {
    public UserTextViewHolder(View itemView) {
        super(itemView);
    }
}
