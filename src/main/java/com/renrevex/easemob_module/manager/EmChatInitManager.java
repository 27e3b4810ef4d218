/*
 * Process-wide entry point that initialises the chat SDK once, logs the member in and opens the
 * customer-service chat screen. Public actions call init first. They run at once when the SDK
 * client is connected and logged in; otherwise they show a loading state, log in through
 * EmChatClient and continue in the callback. It also owns state that CusEMMessageListener reads:
 * the lazily built EaseNotifier with its notification text and launch intent, and the
 * IMessageChangListener list. The EmChatMessageClient holding message listeners is kept here too.
 * Notification settings come from a pluggable EaseSettingsProvider that defaults to allowing
 * everything.
 */
package com.renrevex.easemob_module.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.global.MMHGlobal;
import com.renrevex.base_module.inject.IEmChatInitManagerApi;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.easemob_module.bean.ChatInfo;
import com.renrevex.easemob_module.bean.MyOrderDetailNewData;
import com.renrevex.easemob_module.chatview.activity.MmHEmServerChatActivity;
import com.renrevex.easemob_module.chatview.adapter.config.IViewHoderConfig;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.utils.BeanTranUtils;
import com.renrevex.easemob_module.config.IEmChatConfig;
import com.renrevex.easemob_module.listener.IMessageChangListener;
import com.renrevex.easemob_module.listener.MmHEMCallBack;
import com.renrevex.easemob_module.listener.MmHEMConnectionListener;
import com.renrevex.easemob_module.listener.MmHEMMessageListener;
import com.renrevex.easemob_module.utils.EaseNotifier;
import com.renrevex.easemob_module.utils.EmChatUtils;
import com.renrevex.easemob_module.utils.MmHEmChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 环信配置初始化
 */
public class EmChatInitManager implements IEmChatInitManagerApi {
    /**
     * Set only after every init step succeeds, so a failed init leaves it false and the next login
     * or startServerView call tries again.
     */
    private boolean sdkInited = false;
    private EmChatMessageClient emChatMessageClient;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile EmChatInitManager singleClazz;  // 单例模式
    private EaseNotifier notifier = null;
    /**
     * Stays null until the first addIMessageChangListener call, so readers of
     * getMessageChangListener must handle null.
     */
    private List<IMessageChangListener> mMessageChangListener;  // 消息监听
    private EMOptions emOptions;


    private EmChatInitManager() {

    }

    /**
     * The unsynchronised first check skips locking once the instance exists; the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static EmChatInitManager getInstance() {
        if (singleClazz == null) {
            synchronized (EmChatInitManager.class) {
                if (singleClazz == null) {
                    singleClazz = new EmChatInitManager();
                }
            }
        }
        return singleClazz;
    }

    /**
     * 环信初始化
     */
    private void init() {
        if (sdkInited) {
            return;
        }

        if (EmChatUtils.getEMClient() == null) {
            return;
        }

        try {
            // Options are kept in a field so getAppKey can read the app key later.
            emOptions = MmHEmChatHelper.createEmChatOptions();
            EmChatUtils.getEMClient().init(AppGlobal.appContext, emOptions);
            //debug mode, you'd better set it to false, if you want release your App officially.
            EmChatUtils.getEMClient().setDebugMode(false);
            EmChatUtils.getEMClient().addConnectionListener(new MmHEMConnectionListener());

            // 设置环信id
            StorageManagerUtil.putToDiskDefault("serverId", IEmChatConfig.EASEMOB_IM_SERVER);
            // The display name is the product name followed by a fixed suffix.
            StorageManagerUtil.putToDiskDefault("serverName", MMHGlobal.getProdName() + "官方客服");
            sdkInited = true;
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Lazy creation without locking; the same instance backs both adding and removing message
     * listeners.
     */
    private EmChatMessageClient getEmChatMessageClient() {
        if (emChatMessageClient == null) {
            emChatMessageClient = new EmChatMessageClient();
        }
        return emChatMessageClient;
    }


    /**
     * 获取消息通知
     *
     * @return
     */
    public EaseNotifier getNotifier() {
        // Built on first use and reused afterwards; CusEMMessageListener and rest both go through
        // here, so either may trigger creation.
        if (notifier == null) {
            notifier = new EaseNotifier();
            notifier.init(AppGlobal.appContext);
            notifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                private IViewHoderConfig iViewHoderConfig;

                @Override
                public String getTitle(EMMessage message) {
                    //you can update title here
                    return null;
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    //you can update icon here
                    return 0;
                }

                @Override
                public String getDisplayedText(EMMessage message) {

                    if (iViewHoderConfig == null) {
                        iViewHoderConfig = new IViewHoderConfig();
                    }

                    String tipContent = iViewHoderConfig.emMessageTip(message);

                    String ticker = tipContent;
                    // For text messages, any bracketed token of two or three characters such as
                    // [ab] or [abc] is replaced by a fixed tag, while a longer one such as [abcd]
                    // is kept; the result then gets the product-name prefix.
                    if (message.getType() == EMMessage.Type.TXT)
                        ticker = tipContent.replaceAll("\\[.{2,3}\\]", "[表情]");
                    return MMHGlobal.getProdName() + "官方客服: " + ticker;
                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                    return null;
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    //set click intent here, to be called when notification is clicked
                    Intent intent = new Intent(AppGlobal.appContext, MmHEmServerChatActivity.class);
                    // Starting an Activity from a non-Activity context such as the application
                    // context used here requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EMMessage.ChatType chatType = message.getChatType();
                    intent.putExtra("isUseWelcomeMessage", true);
                    // chatType extra: 1 for single chat with the sender as userId; otherwise the
                    // recipient id, with 2 for group chat and 3 for any other chat type.
                    if (chatType == EMMessage.ChatType.Chat) { // single chat message
                        intent.putExtra("userId", message.getFrom());
                        intent.putExtra("chatType", 1);
                    } else { // group chat message
                        // message.getTo() is the group id
                        intent.putExtra("userId", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            intent.putExtra("chatType", 2);
                        } else {
                            intent.putExtra("chatType", 3);
                        }

                    }
                    return intent;
                }
            });
        }
        return notifier;
    }

    /**
     * 登录
     */
    public void login() {
        // 判断sdk是否启动成功
        init();
        if (EmChatUtils.getEMClient() == null) {
            return;
        }

        // 判断是否已经登录
        if (!UserManager.isLogin() || (EmChatUtils.getEMClient().isLoggedInBefore() && EmChatUtils.getEMClient().isConnected())) {
            return;
        }
        if(EmChatUtils.getEMClient().getContext()==null){
            return;
        }
        // Reached only when the app member is logged in, the SDK session is not both logged in and
        // connected, and the client has a context; e.g. a session logged in before but now
        // disconnected logs in again. No callback is passed, so the outcome is only logged.
        EmChatClient.login();
    }

    /**
     * 开启客服界面
     */
    public void startServerView(Context mContext, final boolean isUseWelcomeMessage) {
        // The launch action is wrapped in a StartServerViewListener so the shared flow can run it
        // at once or after a login completes; the three variants below use the same pattern.
        startServerView(mContext, new StartServerViewListener() {
            @Override
            public void doSomething() {
                MmHEmServerChatActivity.startCustomerView(mContext, isUseWelcomeMessage);
            }
        });

    }

    /**
     * 打开客服 带文本消息
     *
     * @param mContext
     * @param textMessage
     */
    public void startServerViewText(Context mContext, final String textMessage) {
        startServerView(mContext, new StartServerViewListener() {
            @Override
            public void doSomething() {
                MmHEmServerChatActivity.startCustomerViewText(mContext, textMessage);
            }
        });
    }

    public void startServerViewFromOrder(Context mContext, final MyOrderDetailNewData orderDetail) {
        // A null order returns without any login prompt or loading state.
        if (orderDetail == null) {
            return;
        }
        startServerView(mContext, new StartServerViewListener() {
            @Override
            public void doSomething() {
                MmHEmServerChatActivity.startCustomerViewFromOrder(mContext, BeanTranUtils.tranChatOrderBean(orderDetail));
            }
        });
    }

    /**
     * 打开客服 加载商品
     *
     * @param mContext
     * @param chatInfo
     */
    public void startServerViewFromGoods(Context mContext, final ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        startServerView(mContext, new StartServerViewListener() {
            @Override
            public void doSomething() {
                MmHEmServerChatActivity.startCustomerViewFromGoods(mContext, chatInfo);
            }
        });
    }

    /**
     * A missing member login sends the user to the login screen before any SDK work, and init runs
     * before the client context check. The action runs only once the SDK reports both connected
     * and logged in, or after a login succeeds. A failed login shows the SDK error text, or a
     * default retry message when that is empty, and the action is not run.
     */
    private void startServerView(Context mContext, StartServerViewListener listener) {
        if (listener == null) {
            return;
        }

        if (!UserManager.isLogin()) {
            // 跳转登录
            AppJumpUtil.jumpLogin(mContext);
            return;
        }

        // 判断sdk是否启动成功
        init();

        // Without a client context the method returns with no feedback to the user.
        if (!EmChatUtils.hasEMClientContext()) {
            return;
        }

        // 判断是否已经登录
        if (EmChatUtils.getEMClient().isConnected() && EmChatUtils.getEMClient().isLoggedInBefore()) {
            listener.doSomething();
        } else {
            // 尝试重新登录
            showLoading(mContext);
            EmChatClient.login(new MmHEMCallBack() {
                @Override
                public void onSuccess() {
                    hideLoading(mContext);
                    listener.doSomething();
                }

                @Override
                public void onError(int code, String error) {
                    hideLoading(mContext);
                    ToastUtil.toast(TextUtils.isEmpty(error) ? "无法联系到客服，请重试" : error);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * The loading dialog needs an Activity; other contexts get a toast instead, and null shows
     * nothing.
     */
    private void showLoading(Context context) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            LoadingUtil.showLoading((Activity) context);
        } else {
            ToastUtil.toast("联系客服中，请稍后");
        }
    }

    private void hideLoading(Context context) {
        // Only an Activity can have received the loading dialog, so other contexts have nothing to
        // hide; dismissal is posted to the UI thread whatever thread the login callback runs on.
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtil.hideLoading(activity);
            }
        });
    }

    /**
     * 添加消息监听
     *
     * @param listener
     */
    public void addMessageListener(MmHEMMessageListener listener) {
        // Exceptions from the client are logged, not rethrown.
        try {
            getEmChatMessageClient().addMmHEMMessageListener(listener);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * @Description: 删除聊天消息监听
     * @methodName: removeMmHEMMessageListener
     */
    public void removeMmHEMMessageListener(MmHEMMessageListener listener) {
        try {
            getEmChatMessageClient().removeMmHEMMessageListener(listener);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 消息列表发生变化
     *
     * @param listener
     */
    public void addIMessageChangListener(IMessageChangListener listener) {
        if (mMessageChangListener == null) {
            mMessageChangListener = new ArrayList<>();
        }
        // Duplicates are not checked, so a listener added twice is called twice per received
        // batch.
        mMessageChangListener.add(listener);
    }

    /**
     * 删除消息列表变化监听
     *
     * @param listener
     */
    public void removeIMessageChangListener(IMessageChangListener listener) {
        try {
            if (mMessageChangListener == null) {
                mMessageChangListener = new ArrayList<>();
            }

            if (mMessageChangListener.size() > 0) {
                // List.remove(Object) drops only the first occurrence, so a listener added twice
                // needs two removals.
                if (mMessageChangListener.contains(listener)) {
                    mMessageChangListener.remove(listener);
                }
            }

        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public List<IMessageChangListener> getMessageChangListener() {
        // Returns the field itself, or null if nothing was ever added.
        return mMessageChangListener;
    }

    /**
     * 保存回话消息
     *
     * @param message
     */
    public void saveMessage(EMMessage message) {
        // Ignored when the SDK client has no context.
        if (!EmChatUtils.hasEMClientContext()) {
            return;
        }
        EmChatUtils.getEMClient().chatManager().saveMessage(message);
    }

    public String getAppKey() {
        // Empty until init has built the options.
        if (emOptions == null) {
            return "";
        }
        return emOptions.getAppKey();
    }

    @Override
    public void logout() {
        if (!EmChatUtils.hasEMClientContext()) {
            return;
        }
        EmChatClient.logout();
    }

    /**
     * Allows notification, sound and vibration for every message and reports the speaker as
     * opened.
     */
    protected class DefaultSettingsProvider implements EaseSettingsProvider {

        @Override
        public boolean isMsgNotifyAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isMsgSoundAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isMsgVibrateAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isSpeakerOpened() {
            return true;
        }

    }

    private EaseSettingsProvider settingsProvider;

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /**
     * Resets the notifier, creating and initialising it first if it does not exist yet.
     */
    public void rest() {
        getNotifier().reset();
    }

    public EaseSettingsProvider getSettingsProvider() {
        // Falls back to DefaultSettingsProvider only when none is set; setting null later makes
        // the next call create a default again.
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }
        return settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();

    }

    /**
     * Launch action that startServerView runs once the SDK session is ready.
     */
    interface StartServerViewListener {
        void doSomething();
    }
}
