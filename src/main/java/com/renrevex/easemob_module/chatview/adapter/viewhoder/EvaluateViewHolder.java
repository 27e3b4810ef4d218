package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.view.View;

/**
 * 评价
 */

public class EvaluateViewHolder extends BaseViewHoder {
    /**
     * ViewHolderFactory uses this holder for view type 12, wrapping an EvaluateView row.
     */
    public EvaluateViewHolder(View itemView) {
        super(itemView);
    }
}
