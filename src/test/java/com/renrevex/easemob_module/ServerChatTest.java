/*
 * Robolectric tests that drive the customer-service chat screen against the backend that
 * ChatTestSupport.start brings up with the member logged in. Each test opens the chat from a bare
 * activity. It sends text through the input box and send button, then checks the message adapter,
 * the laid-out rows and the status of the messages. Position 0 of the adapter holds the welcome,
 * and a sent message is followed by the backend's reply. row forces a layout so that rows exist to
 * inspect, and clickText taps a view by its exact label.
 */
package com.renrevex.easemob_module;

import static com.renrevex.easemob_module.ChatTestSupport.adapter;
import static com.renrevex.easemob_module.ChatTestSupport.await;
import static com.renrevex.easemob_module.ChatTestSupport.openServiceChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.backend.BackendServer;
import com.renrevex.bbw.merchants.main.MainActivity;
import com.renrevex.easemob_module.chatview.activity.MmHEmServerChatActivity;
import com.renrevex.easemob_module.manager.EmChatInitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServerChatTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * A bare activity used only as the screen the chat is started from; its shadow records the
     * Intent that the tap starts.
     */
    private Activity person;

    @Before
    public void setUp() throws Exception {
        // Must come before any activity is built: it resets the chat manager singleton, grants the
        // storage and camera permissions, starts the backend and logs the member in.
        server = ChatTestSupport.start();
        person = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row of the message at position, laid out. */
    static View row(Activity chat, int position) throws InterruptedException {
        // The list never gets a real window, so the loop below measures and lays it out itself.
        RecyclerView list = chat.findViewById(R.id.recycler_message);
        // Layout is retried inside await because messages arrive after looper turns or worker
        // threads, and a holder exists only once its row is bound.
        await(() -> {
            // The 720 × 20000 exact size is tall enough that the few messages in these tests all
            // get laid out, not just the first screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 20000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the loop keeps only an
        // exact match; with no exact match nothing is clicked and no error is raised.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
    }

    /**
     * An empty text leaves the adapter unchanged, as the second test checks.
     */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    @Test
    public void serviceChatOpensAtTheFirstTapThenShowsTheWelcomeOnceAndTheHistory() throws Exception {
        // The signed-in main screen logs the member in to chat (creating the account): the first tap opens the chat.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity has already logged in to chat, so this first tap yields an Intent rather
        // than null.
        Intent first = ChatTestSupport.tapServiceChat(person);
        main.destroy();
        assertEquals(MmHEmServerChatActivity.class.getName(), first.getComponent().getClassName());

        MmHEmServerChatActivity chat = Robolectric.buildActivity(MmHEmServerChatActivity.class, first).setup().get();
        await(() -> adapter(chat).getItemCount() > 0);
        // Exactly one item: the welcome message alone.
        assertEquals(1, adapter(chat).getItemCount());
        assertEquals(person.getString(R.string.chat_welcome_message), text(adapter(chat).getItem(0)));

        // Opened again: the history, no second welcome.
        MmHEmServerChatActivity again = openServiceChat(person);
        // The sleep lets any late second welcome arrive, and the empty await then idles the main
        // looper once before the count is checked.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1, adapter(again).getItemCount());
    }

    @Test
    public void textWithExpressionIsAnsweredAFailedOneResentAnEmptyOneNotSent() throws Exception {
        MmHEmServerChatActivity chat = openServiceChat(person);
        // Nothing is sent for empty text, so only the welcome remains.
        send(chat, "");
        assertEquals(1, adapter(chat).getItemCount());

        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that it can be restored before the resend; setting it to null makes the send
        // fail.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        send(chat, "你好[):]");
        // The reference is kept so that its status can be read again after the resend.
        EMMessage mine = adapter(chat).getItem(1);
        await(() -> mine.status() == EMMessage.Status.FAIL);
        assertEquals(2, adapter(chat).getItemCount());
        TextView content = row(chat, 1).findViewById(R.id.tv_content);
        // The expression code in the text is drawn as one ImageSpan.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);

        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the failed-status icon opens a confirm dialog, and "确定" confirms the resend.
        row(chat, 1).findViewById(R.id.msg_status).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Three items: the welcome, the resent message, and the reply.
        await(() -> adapter(chat).getItemCount() == 3);
        assertEquals(EMMessage.Status.SUCCESS, mine.status());
        // The reply ends with the text that was sent.
        assertTrue(text(adapter(chat).getItem(2)).endsWith("你好[):]"));
    }

    @Test
    public void longPressCopiesOrDeletesAMessage() throws Exception {
        MmHEmServerChatActivity chat = openServiceChat(person);
        send(chat, "订单什么时候发货");
        // Three items: the welcome, the sent message and the reply.
        await(() -> adapter(chat).getItemCount() == 3);
        EMMessage mine = adapter(chat).getItem(1);

        View content = row(chat, 1).findViewById(R.id.tv_content);
        content.performLongClick();
        // The copy/delete popup is held in a private field, so it is read by reflection to reach
        // its buttons.
        java.lang.reflect.Field tip = MmHEmServerChatActivity.class.getDeclaredField("longClickTipView");
        tip.setAccessible(true);
        View tipView = (View) tip.get(chat);
        tipView.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单什么时候发货", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The second long press shows the same popup view, so the earlier reference is still
        // valid.
        content.performLongClick();
        tipView.findViewById(R.id.tv_delete).performClick();
        assertEquals(2, adapter(chat).getItemCount());
        // The message is also gone from the stored conversation, which is looked up by the
        // recipient id.
        assertTrue(!com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation(mine.getTo()).getAllMessages().contains(mine));
    }
}
