/*
 * Handles the result of a combined alias and tag request. Code 6002 replays both values after a
 * minute under MSG_SET_ALIAS_TAG, while any other non-zero code is ignored.
 */
package com.renrevex.push_module.call;

import android.content.Context;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 设置别名和标签
 *
 */
public class MHAliasAndTagCallback extends BaseCallback implements IConfig, TagAliasCallback {

    public MHAliasAndTagCallback(Context context) {
        super(context);
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (getContext() == null) {
            return;
        }

        // A null context stops the handling, and code 0 needs no action.
        if (code == 0) {
            // 成功
        } else if (code == 6002) {// 失败
            // 将重新注册极光推送
            reSetAli(alias, tags, MSG_SET_ALIAS_TAG);
        }

    }

}
