/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's client. The SDK's native libraries don't load
 * under Robolectric and its server can't be had, so this stand-in plays the server locally: chat
 * accounts (name and password) are kept in this app's preferences, a login opens the account's
 * conversations (EMChatManager), and answers come from EMChatManager's service desk. Without a
 * network (util.NetUtils) logins, account creation and sends fail with
 * EMError.SERVER_NOT_REACHABLE. Results are delivered on the main thread, posted as the SDK's
 * callback threads would post them.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    final Handler main = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private Context context;
    private EMOptions options;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client afresh on this context: no listeners, no conversation loaded yet. With auto
     * login (the default) the account logged in last stays logged in.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        connectionListeners.clear();
        chatManager.reset();
        currentUser = options.getAutoLogin() ? prefs().getString("currentUser", null) : null;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null && NetUtils.hasNetwork(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Runs synchronously, as the SDK's does.
     */
    public void createAccount(String username, String pwd) throws HyphenateException {
        if (!NetUtils.hasNetwork(context)) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "server not reachable");
        }
        if (prefs().contains("user:" + username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
        }
        prefs().edit().putString("user:" + username, pwd).commit();
    }

    public void login(final String username, final String pwd, final EMCallBack callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String stored = prefs().getString("user:" + username, null);
                if (!NetUtils.hasNetwork(context)) {
                    callback.onError(EMError.SERVER_NOT_REACHABLE, "server not reachable");
                } else if (stored == null) {
                    callback.onError(EMError.USER_NOT_FOUND, "user not found");
                } else if (!stored.equals(pwd)) {
                    callback.onError(EMError.USER_AUTHENTICATION_FAILED, "invalid password");
                } else {
                    currentUser = username;
                    prefs().edit().putString("currentUser", username).commit();
                    chatManager.clear();
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        prefs().edit().remove("currentUser").commit();
        chatManager.clear();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
