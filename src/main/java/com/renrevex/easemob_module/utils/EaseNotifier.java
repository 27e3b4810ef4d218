/*
 * Posts a notification for incoming chat messages. init must run before any other call: it keeps
 * the application context, gets the NotificationManager and, on Android O and above, creates the
 * channel. onNewMsg first checks the settings provider. It then counts messages and distinct
 * senders and builds the notification from the optional info provider, falling back to the app
 * label, the app icon and the launch intent. When the app is in the background, the notification
 * stays under one fixed id. In the foreground it is posted and canceled under another id. reset
 * clears both counters and the background notification.
 */
package com.renrevex.easemob_module.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.manager.EmChatInitManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新消息通知：应用在后台时常驻通知栏，在前台时只提示一下；声音、震动按设置
 */
public class EaseNotifier {
    private static final String CHANNEL_ID = "emchat_message";
    private static final int NOTIFY_ID = 341;
    private static final int FOREGROUND_NOTIFY_ID = 555;

    private Context appContext;
    private NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;
    /**
     * Distinct senders since the last reset: three messages from one user leave this at 1 while
     * notificationNum reaches 3.
     */
    private final Set<String> fromUsers = new HashSet<>();
    private int notificationNum = 0;

    public EaseNotifier init(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return this;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * 清空计数并取消通知
     */
    public synchronized void reset() {
        // Cancels only NOTIFY_ID, since the foreground id is canceled as soon as it is posted.
        notificationNum = 0;
        fromUsers.clear();
        notificationManager.cancel(NOTIFY_ID);
    }

    public synchronized void onNewMsg(EMMessage message) {
        EmChatInitManager.EaseSettingsProvider settings = EmChatInitManager.getInstance().getSettingsProvider();
        // Messages the settings reject are not counted, so they never raise the numbers passed to
        // getLatestText.
        if (!settings.isMsgNotifyAllowed(message)) {
            return;
        }
        notificationNum++;
        fromUsers.add(message.getFrom());

        String appName = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        // Each value is null when no provider is set. The builder below falls back: title to the
        // app name, content text to the ticker, and icon 0 to the app icon.
        String ticker = notificationInfoProvider == null ? null : notificationInfoProvider.getDisplayedText(message);
        String title = notificationInfoProvider == null ? null : notificationInfoProvider.getTitle(message);
        String text = notificationInfoProvider == null ? null : notificationInfoProvider.getLatestText(message, fromUsers.size(), notificationNum);
        int icon = notificationInfoProvider == null ? 0 : notificationInfoProvider.getSmallIcon(message);
        Intent intent = notificationInfoProvider == null ? null : notificationInfoProvider.getLaunchIntent(message);
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        // Sound on and vibrate off gives DEFAULT_SOUND alone, and both off gives 0. On Android O
        // and above, the channel's own sound and vibration settings apply instead of these
        // defaults.
        int defaults = (settings.isMsgSoundAllowed(message) ? Notification.DEFAULT_SOUND : 0)
                | (settings.isMsgVibrateAllowed(message) ? Notification.DEFAULT_VIBRATE : 0);
        // The PendingIntent reuses request code NOTIFY_ID with FLAG_UPDATE_CURRENT, so each new
        // message updates the extras of the one pending intent instead of adding another.
        Notification notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : appContext.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setTicker(ticker)
                .setContentTitle(title != null ? title : appName)
                .setContentText(text != null ? text : ticker)
                .setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Posting and then canceling at once lets the sound, vibration and ticker fire without
        // leaving an entry in the shade, and uses a separate id so the background notification is
        // not replaced.
        if (isAppForeground()) {
            notificationManager.notify(FOREGROUND_NOTIFY_ID, notification);
            notificationManager.cancel(FOREGROUND_NOTIFY_ID);
        } else {
            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    /**
     * Finds the process whose name equals the package name and checks its importance. When the
     * process list is null or has no matching entry, the app counts as background, and the
     * persistent notification is posted.
     */
    private boolean isAppForeground() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(appContext.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 通知内容；返回null/0时用默认值
     */
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        /**
         * Receives the counts since the last reset: two senders and five messages arrive as (2,
         * 5).
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
