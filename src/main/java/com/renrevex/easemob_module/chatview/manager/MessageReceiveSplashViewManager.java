/*
 * Supplies a listener that shows newly received chat messages in a RecyclerView. On each batch it
 * adds the messages to the bound adapter on the UI thread, marks all conversations as read, and
 * scrolls to the last item. All other message events are ignored. bindAdapter must be called
 * before messages arrive; messages received while no adapter is bound are dropped, not queued.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.easemob_module.chatview.adapter.MmHMessageAdapter;
import com.renrevex.easemob_module.listener.MmHEMMessageListener;
import com.renrevex.easemob_module.utils.EmChatUtils;

import java.util.List;

public class MessageReceiveSplashViewManager {
    private Activity activity;
    private RecyclerView recyclerView;
    private MmHMessageAdapter mAdapter;

    /**
     * One listener is created per manager. The caller gets it from getMessageListener and
     * registers it with the chat SDK.
     */
    private MessageListener messageListener;

    public MessageReceiveSplashViewManager(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        messageListener = new MessageListener();
    }

    public void bindAdapter(MmHMessageAdapter mmHMessageAdapter) {
        this.mAdapter = mmHMessageAdapter;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public class MessageListener implements MmHEMMessageListener {

        MessageListener() {
        }

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            // The SDK calls back off the main thread, and the adapter and RecyclerView may only be
            // touched on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null batch does nothing, so the read state and scroll position
                    // stay as they are.
                    if (mAdapter != null && messages != null && messages.size() > 0) {
                        mAdapter.addItems(messages);
                        try {
                            // Everything is marked read because the new messages are now on
                            // screen; this is skipped when the client context is not available.
                            if (EmChatUtils.hasEMClientContext()) {
                                EmChatUtils.getEMClient().chatManager().markAllConversationsAsRead();
                            }

                            // The count is taken after the messages are added, so with 12 items
                            // the list scrolls to index 11.
                            int count = mAdapter.getItemCount();
                            if (count > 0) {
                                recyclerView.smoothScrollToPosition(count - 1);
                            }
                        } catch (Exception e) {
                            // A failure here is only logged; messages already added to the adapter
                            // stay in the list.
                            LogUtil.e(e);
                        }


                    }
                }
            });
        }

        /**
         * Command, read, delivered, recalled and changed events are ignored here, so those changes
         * do not update the list.
         */
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    }
}
