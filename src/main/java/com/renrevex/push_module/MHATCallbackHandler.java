package com.renrevex.push_module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renrevex.push_module.call.IConfig;

/**
 * 处理回调
 *
 */
public class MHATCallbackHandler extends Handler implements IConfig {

	private Context mContext;

	public MHATCallbackHandler(Context context) {
		mContext = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// msg.obj is expected to be the JPushRegisterBean built in BaseCallback.reSetAli. Any
			// exception, including a failed cast, is caught and printed.
			JPushRegisterBean mJPushBean = (JPushRegisterBean) msg.obj;
			if (mJPushBean != null) {
				if (mContext != null) {
					// Each message type repeats the original JPushOperation call, whose callback
					// can schedule another retry for the same failure code.
					if (msg.what == MSG_SET_ALIAS) {
						JPushOperation.setAlias(mContext, mJPushBean.getAliasId());
					} else if (msg.what == MSG_SET_TAG) {
						JPushOperation.setTag(mContext, mJPushBean.getTagsString());
					} else if (msg.what == MSG_SET_ALIAS_TAG) {
						JPushOperation.setAliasAndTag(mContext, mJPushBean.getAliasId(), mJPushBean.getTagsString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
