/*
 * Covers chat events that happen outside the chat screen. One test sends a message, closes the
 * chat and reports the app's process as cached; the answer that arrives then fires the message
 * listener, adds to the unread badge and posts a notification that reopens the service chat. The
 * other builds a received file message with a local file URI as its remote address and checks that
 * the file page downloads it, finishes, and hands it to a VIEW intent.
 */
package com.renrevex.easemob_module;

import static com.renrevex.easemob_module.ChatTestSupport.adapter;
import static com.renrevex.easemob_module.ChatTestSupport.await;
import static com.renrevex.easemob_module.ChatTestSupport.tapServiceChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrevex.backend.BackendServer;
import com.renrevex.easemob_module.activity.EaseShowNormalFileActivity;
import com.renrevex.easemob_module.chatview.activity.MmHEmServerChatActivity;
import com.renrevex.easemob_module.chatview.adapter.config.IViewHoderConfig;
import com.renrevex.easemob_module.manager.EmChatClient;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.easemob_module.utils.PlatformMsgUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChatNotifyTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.start();
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAnswerAfterLeavingTheAppIsNotifiedAndCountedOnTheBadge() throws Exception {
        // One-element array so the lambda can count listener calls.
        int[] changes = {0};
        EmChatInitManager.getInstance().addIMessageChangListener(() -> changes[0]++);
        Intent started = tapServiceChat(main);
        // A first tap that starts nothing gets one more try.
        if (started == null) {
            started = tapServiceChat(main);
        }
        ActivityController<MmHEmServerChatActivity> chat = Robolectric.buildActivity(MmHEmServerChatActivity.class, started).setup();
        // The chat shows at least one message before anything is sent.
        await(() -> adapter(chat.get()).getItemCount() > 0);
        ServerChatTest.send(chat.get(), "在吗");
        chat.pause().stop().destroy();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        // IMPORTANCE_CACHED makes the app look as if it is in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Exactly one listener call means exactly one answer arrived after the chat was closed.
        await(() -> changes[0] == 1);

        // The platform's own unread messages (from the home/person requests) plus the chat's.
        PlatformMsgUtils.saveNoReadMsgCount(2);
        TextView badge = new TextView(main);
        PlatformMsgUtils.showUnReadMsgCountView(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 2 saved platform messages plus the 1 unread chat answer give 3.
        assertEquals("3", badge.getText().toString());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The ticker starts with the product name and the service label.
        assertTrue(notification.tickerText.toString().startsWith(main.getString(R.string.prod_name) + "官方客服: "));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MmHEmServerChatActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aReceivedFileIsFetchedAndOpened() throws Exception {
        ChatTestSupport.openServiceChat(main);
        File remote = new File(main.getCacheDir(), "invoice.pdf");
        Files.write(remote.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        EMFileMessageBody body = new EMFileMessageBody(new File(main.getFilesDir(), "invoice.pdf"));
        // The remote URL is a file URI inside the cache, so the page fetches it from there into
        // the files directory.
        body.setRemoteUrl(remote.toURI().toString());
        message.addBody(body);
        message.setTo(EmChatClient.getEmChatUserName()); // sent by the service to this user
        // The notice text for a file that the service sent to this user.
        assertTrue(new IViewHoderConfig().emMessageTip(message).endsWith(":向你发送了一个文件")); // its notice

        EaseShowNormalFileActivity page = Robolectric.buildActivity(EaseShowNormalFileActivity.class,
                new Intent(main, EaseShowNormalFileActivity.class).putExtra("msg", message)).setup().get();
        await(page::isFinishing);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The local file now holds the remote bytes.
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(main.getFilesDir(), "invoice.pdf").toPath()), StandardCharsets.UTF_8));
    }
}
