/*
 * Handles the result of an alias request. It logs success on code 0, and on code 6002 it logs the
 * failure and schedules a one-minute retry under MSG_SET_ALIAS. Other codes are ignored.
 */
package com.renrevex.push_module.call;

import android.content.Context;

import cn.jpush.android.api.TagAliasCallback;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.Set;

/**
 * 设置别名
 *
 */
public class MHAliasCallback extends BaseCallback implements IConfig, TagAliasCallback {

    public MHAliasCallback(Context context) {
        super(context);
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (getContext() == null) {
            return;
        }

        if (code == 0) {

            LogUtil.e("wo shi lin 别名设置成功" + alias);

        } else if (code == 6002) {// 失败
            // 将重新注册极光推送

            LogUtil.e("wo shi lin 别名设置失败" + alias);
            // The alias JPush reported back is the value that gets retried.
            reSetAli(alias, tags, MSG_SET_ALIAS);
        }

    }

}
