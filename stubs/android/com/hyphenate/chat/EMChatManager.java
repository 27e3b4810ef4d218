/*
 * Stand-in for the Hyphenate chat SDK's chat manager. The logged-in account's conversations are
 * kept in a JSON file in the app's files directory (one per account). The other side of every
 * single chat is played here as a customer-service desk: each message sent to it (command
 * messages aside) gets an answer through the registered EMMessageListeners; after its
 * ANSWERS_PER_SESSION-th answer the desk closes the session with a rating invitation (attribute
 * "weichat", ctrlType "inviteEnquiry"), and a rating sent back (ctrlType "enquiry") ends it.
 */
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.util.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in account's conversations in memory, loads them from the JSON store on the
 * first query, and rewrites the whole file after each change. Nothing leaves the device.
 * sendMessage stores the message at once. On a later main-thread turn it either fails the message
 * or marks it sent and passes it to answer. answer builds the desk's canned replies, stores them
 * and hands them to each message listener.
 */
public class EMChatManager {
    static final int ANSWERS_PER_SESSION = 3;

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private boolean loaded;
    private String sessionId;
    private int answers;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    synchronized void reset() {
        listeners.clear();
        clear();
    }

    synchronized void clear() {
        conversations.clear();
        loaded = false;
        sessionId = null;
        answers = 0;
    }

    private File file() {
        return new File(client.getContext().getFilesDir(), "hyphenate/" + client.getCurrentUser() + ".json");
    }

    public synchronized void loadAllConversations() {
        if (loaded || client.getCurrentUser() == null) {
            return;
        }
        loaded = true;
        File file = file();
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                EMConversation conversation = new EMConversation(c.getString("id"), EMConversation.EMConversationType.valueOf(c.getString("type")));
                JSONArray messages = c.getJSONArray("messages");
                for (int j = 0; j < messages.length(); j++) {
                    conversation.messages.add(EMMessage.fromJson(messages.getJSONObject(j)));
                }
                conversations.put(conversation.conversationId(), conversation);
            }
        } catch (Exception e) {
            throw new IllegalStateException("chat store unreadable: " + file, e);
        }
    }

    synchronized void save() {
        if (client.getCurrentUser() == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (EMConversation conversation : conversations.values()) {
                JSONArray messages = new JSONArray();
                for (EMMessage message : conversation.getAllMessages()) {
                    messages.put(message.toJson());
                }
                list.put(new JSONObject().put("id", conversation.conversationId()).put("type", conversation.getType().name()).put("messages", messages));
            }
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("chat store not written", e);
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        loadAllConversations();
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        loadAllConversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized int getUnreadMessageCount() {
        loadAllConversations();
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        loadAllConversations();
        for (EMConversation conversation : conversations.values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                message.setUnread(false);
            }
        }
        save();
    }

    /**
     * Stores the message in the conversation with its peer (creating it), as it stands.
     */
    public synchronized void saveMessage(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat ? EMConversation.EMConversationType.Chat
                : message.getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
        getConversation(message.peer(), type, true).put(message);
        save();
    }

    /**
     * deleteMessages is ignored. In the SDK, passing false keeps the local messages, but here the
     * conversation and all its messages always leave the store.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        loadAllConversations();
        boolean removed = conversations.remove(id) != null;
        save();
        return removed;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message (command messages aside) and reports the outcome through its status
     * callback on the main thread; a sent picture's remote address becomes its file URI.
     */
    public void sendMessage(final EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        if (message.getType() != EMMessage.Type.CMD) {
            saveMessage(message);
        }
        client.main.post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.callback;
                if (client.getCurrentUser() == null || !NetUtils.hasNetwork(client.getContext())) {
                    message.status = EMMessage.Status.FAIL;
                    save();
                    if (callback != null) {
                        callback.onError(client.getCurrentUser() == null ? EMError.USER_NOT_LOGIN : EMError.SERVER_NOT_REACHABLE, "message not sent");
                    }
                    return;
                }
                if (message.getBody() instanceof EMImageMessageBody) {
                    EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                    // The remote address is only the picture's own file URI. downloadAttachment on
                    // a received copy therefore reads the sender's local file, not a server.
                    body.setRemoteUrl(Uri.fromFile(new File(body.getLocalUrl())).toString());
                }
                message.progress = 100;
                message.status = EMMessage.Status.SUCCESS;
                save();
                if (callback != null) {
                    callback.onSuccess();
                }
                if (message.getChatType() == EMMessage.ChatType.Chat && message.getType() != EMMessage.Type.CMD) {
                    answer(message);
                }
            }
        });
    }

    private void answer(EMMessage message) {
        String weichat = message.getStringAttribute("weichat", null);
        if (weichat != null && weichat.contains("\"enquiry\"")) {
            synchronized (this) {
                sessionId = null;
                answers = 0;
            }
            return;
        }
        String msgtype = message.getStringAttribute("msgtype", "");
        String text = message.getType() == EMMessage.Type.IMAGE ? "已收到您的图片，客服正在查看"
                : msgtype.contains("\"order\"") ? "已收到您的订单信息，客服正在为您查询"
                : msgtype.contains("\"track\"") ? "已收到您咨询的商品，请问有什么可以帮您？"
                : "您好，客服已收到您的消息：" + ((EMTextMessageBody) message.getBody()).getMessage();
        List<EMMessage> replies = new ArrayList<>();
        replies.add(reply(message.getTo(), text));
        synchronized (this) {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
            }
            if (++answers == ANSWERS_PER_SESSION) {
                EMMessage invite = reply(message.getTo(), "请对本次服务进行评价");
                try {
                    invite.setAttribute("weichat", new JSONObject().put("ctrlType", "inviteEnquiry")
                            .put("ctrlArgs", new JSONObject().put("inviteId", String.valueOf(System.currentTimeMillis())).put("serviceSessionId", sessionId)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                replies.add(invite);
            }
        }
        for (EMMessage reply : replies) {
            saveMessage(reply);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.unmodifiableList(replies));
        }
    }

    private EMMessage reply(String from, String text) {
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom(from);
        reply.addBody(new EMTextMessageBody(text));
        reply.status = EMMessage.Status.SUCCESS;
        return reply;
    }

    /**
     * Fetches a file message's remote address into its local path off the main thread, reporting
     * through the message's status callback on the main thread.
     */
    public void downloadAttachment(final EMMessage message) {
        final EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try (InputStream in = new URL(body.getRemoteUrl()).openStream(); OutputStream out = new FileOutputStream(body.getLocalUrl())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    done = true;
                } catch (Exception e) {
                    done = false;
                }
                final boolean ok = done;
                client.main.post(new Runnable() {
                    @Override
                    public void run() {
                        message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                        if (message.callback == null) {
                            return;
                        }
                        if (ok) {
                            // Progress is reported once, at 100, after the whole copy is written.
                            // The SDK instead reports progress step by step while the download
                            // runs.
                            message.callback.onProgress(100, null);
                            message.callback.onSuccess();
                        } else {
                            message.callback.onError(EMError.FILE_NOT_FOUND, "file not downloaded");
                        }
                    }
                });
            }
        }).start();
    }
}
