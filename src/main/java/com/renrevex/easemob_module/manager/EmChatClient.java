/*
 * Static helpers that drive the chat SDK session for the current member: account creation, login,
 * logout and preloading of local chat data. Login derives the chat user name from the member id
 * and uses it as the password too. On success it preloads groups and conversations; on a
 * user-not-found error it registers the account before reporting the failure. Each entry point
 * first checks through EmChatUtils that an SDK client exists, and errors go to an optional
 * MmHEMCallBack or are only logged.
 */
package com.renrevex.easemob_module.manager;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.listener.MmHEMCallBack;
import com.renrevex.easemob_module.utils.EmChatUtils;
import com.renrevex.easemob_module.utils.WelcomeMessageHandler;

/**
 * @Description: 环信聊天客服端
 */
public class EmChatClient {

    /**
     * 创建用户信息
     *
     * @throws HyphenateException
     */
    public static void createAccount(String userName, String password) throws HyphenateException {
        // Does nothing when no SDK client exists; otherwise any HyphenateException from
        // registration propagates to the caller.
        if (EmChatUtils.getEMClient() != null) {
            EmChatUtils.getEMClient().createAccount(userName, password); //同步方法
        }
    }

    /**
     * 环信登录
     */
    public static void login() {
        login(null);
    }

    /**
     * 获取聊天用户名
     *
     * @return
     */
    public static String getEmChatUserName() {
        // Member id 1024 gives m1024; a null id gives mnull through string concatenation, so login
        // checks the member id itself before using this name.
        return "m" + UserManager.getMemberId();
    }

    /**
     * 环信登录
     */
    public static void login(final MmHEMCallBack mmHEMCallBack) {
        // Precondition failures report code -1 through the callback and never reach the SDK; an
        // exception thrown while starting the SDK login is reported as -2.
        if (!EmChatUtils.hasEMClientContext()) {
            if (mmHEMCallBack != null) {
                mmHEMCallBack.onError(-1, "环信启动异常");
            }
            return;
        }

        try {
            final String userName = getEmChatUserName();
            if (TextUtils.isEmpty(UserManager.getMemberId())) {
                if (mmHEMCallBack != null) {
                    mmHEMCallBack.onError(-1, "账号未登录");
                }
                return;
            }

            if (TextUtils.isEmpty(userName)) {
                if (mmHEMCallBack != null) {
                    mmHEMCallBack.onError(-1, "账号未登录");
                }
                return;
            }

            // The name doubles as the password, so an account registered in the error branch below
            // uses the same pair and a later login with it can match.
            EmChatUtils.getEMClient().login(userName, userName, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Groups and conversations are loaded before the caller's onSuccess runs.
                    prestrainChatMessageData();
                    LogUtil.e( "emchat logs 登录聊天服务器成功！");
                    if (mmHEMCallBack != null) {
                        mmHEMCallBack.onSuccess();
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                    if (mmHEMCallBack != null) {
                        mmHEMCallBack.onProgress(i, s);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.e( "emchat logs 登录聊天服务器失败！code = " + i + " message = " + s);
                    // Registration runs inside the error callback, yet the original error is still
                    // passed on, so the caller has to log in again to use the new account.
                    if (i == EMError.USER_NOT_FOUND) {
                        try {
                            createAccount(userName, userName);
                        } catch (HyphenateException e) {
                            LogUtil.e( "emchat logs 注册聊天服务器失败！" + e.getMessage());
                        }
                    }

                    if (mmHEMCallBack != null) {
                        mmHEMCallBack.onError(i, s);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e);
            if (mmHEMCallBack != null) {
                mmHEMCallBack.onError(-2, e.getMessage());
            }
        }
    }

    /**
     * 环信退出登录
     */
    public static void logout() {
        if (!EmChatUtils.hasEMClientContext()) {
            return;
        }
        try {
            // The outcome is only logged; callers get no success or failure signal.
            EmChatUtils.getEMClient().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogUtil.e( "emchat logs 退出登录聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.e( "emchat logs 退出登录聊天服务器失败！code = " + code + " message = " + message);
                }
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 预加载聊天消息数据
     */
    public static void prestrainChatMessageData() {
        // Any exception from loading is logged and swallowed, so a failed preload does not turn a
        // successful login into a reported failure.
        if (!EmChatUtils.hasEMClientContext()) {
            return;
        }
        try {
            EmChatUtils.getEMClient().groupManager().loadAllGroups();
            EmChatUtils.getEMClient().chatManager().loadAllConversations();
            WelcomeMessageHandler.getInstance().changeDBWelcomeMessage();
        } catch (Exception e) {
            LogUtil.e("Exampleshop " + e.getMessage());
        }
    }
}
