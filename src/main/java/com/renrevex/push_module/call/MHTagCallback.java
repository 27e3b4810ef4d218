/*
 * Handles the result of a tag request. Code 6002 schedules a retry of the returned tags after one
 * minute under MSG_SET_TAG, while code 0 and all other codes need no action.
 */
package com.renrevex.push_module.call;

import android.content.Context;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 设置tag
 *
 */
public class MHTagCallback extends BaseCallback implements IConfig, TagAliasCallback {

    public MHTagCallback(Context context) {
        super(context);
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (getContext() == null) {
            return;
        }

        if (code == 0) {
            // 成功
        } else if (code == 6002) {// 失败
            // 将重新注册极光推送
            reSetAli(alias, tags, MSG_SET_TAG);
        }

    }

}
