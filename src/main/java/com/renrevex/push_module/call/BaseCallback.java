/*
 * Base callback for JPush tag and alias results. Its own gotResult does nothing, and the
 * subclasses override it to decide when to retry. reSetAli packs the alias and tags into a
 * JPushRegisterBean and posts it to MHATCallbackHandler under a message type. After one minute the
 * handler replays the matching JPushOperation call.
 */
package com.renrevex.push_module.call;

import android.content.Context;
import android.os.Message;

import cn.jpush.android.api.TagAliasCallback;

import com.renrevex.push_module.JPushRegisterBean;
import com.renrevex.push_module.MHATCallbackHandler;

import java.util.ArrayList;
import java.util.Set;

/**
 * 注册回调
 *
 */
public class BaseCallback implements TagAliasCallback {
    private Context mContext;
    /**
     * The handler is created lazily on the first retry and reused afterwards, bound to the looper
     * of the thread that creates it.
     */
    private MHATCallbackHandler mHandler;

    public BaseCallback(Context context) {
        mContext = context;
    }

    /**
     * 重新设置别名
     *
     * @param aliasId
     * @param tagSet
     * @param type
     */
    protected void reSetAli(String aliasId, Set<String> tagSet, int type) {
        if (mHandler == null) {
            mHandler = new MHATCallbackHandler(mContext);
        }

        try {
            JPushRegisterBean mJPushBean = new JPushRegisterBean();
            mJPushBean.setAliasId(aliasId);
            // A null or empty tag set leaves the bean's tags unset.
            if (tagSet != null && tagSet.size() > 0) {
                mJPushBean.setTags(new ArrayList<String>(tagSet));
            }
            Message msg = new Message();
            msg.what = type;
            msg.obj = mJPushBean;
            // The delay is 1000 * 60 = 60000 ms, one minute, before the handler re-issues the
            // request.
            mHandler.sendMessageDelayed(msg, 1000 * 60);
        } catch (Exception e) {
        }
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // 先空方法 具体实现由继承类负责
    }
    
    public Context getContext() {
		return mContext;
	}

}
