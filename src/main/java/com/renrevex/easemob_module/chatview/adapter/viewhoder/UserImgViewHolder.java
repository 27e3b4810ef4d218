/*
 * ViewHolderFactory uses this holder for view type 4, wrapping a UserImgView row.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.view.View;

/**
 * 用户图片
 */

public class UserImgViewHolder extends BaseViewHoder {
    public UserImgViewHolder(View itemView) {
        super(itemView);
    }
}
