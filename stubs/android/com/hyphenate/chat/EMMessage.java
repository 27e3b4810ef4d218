/*
 * Stand-in for the Hyphenate chat SDK's message: sender, recipient, body, string attributes,
 * send status. EMChatManager keeps messages as JSON (toJson/fromJson), which also carries them
 * in a Parcel.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.UUID;

/**
 * Keeps every attribute as a string in one JSONObject. Stores and passes a message only through
 * toJson/fromJson, which leave out the status callback and progress. A message read back from the
 * file or from a Parcel therefore has no callback and a progress of 0.
 */
public class EMMessage implements Parcelable {

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Type {TXT, IMAGE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    Type type;
    ChatType chatType = ChatType.Chat;
    Direct direct;
    Status status = Status.CREATE;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    int progress;
    EMMessageBody body;
    final JSONObject attributes = new JSONObject();
    EMCallBack callback;

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.direct = Direct.RECEIVE;
        message.unread = true;
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.body = new EMTextMessageBody(content);
        message.to = to;
        return message;
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.IMAGE);
        message.body = new EMImageMessageBody(file);
        message.to = to;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int progress() {
        return progress;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String name, String value) {
        put(name, value);
    }

    /**
     * A JSON attribute is kept as its text, as getStringAttribute gives it back.
     */
    public void setAttribute(String name, JSONObject value) {
        put(name, value.toString());
    }

    private void put(String name, String value) {
        try {
            attributes.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getStringAttribute(String name, String defaultValue) {
        return attributes.optString(name, defaultValue);
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    /** The peer of a single chat: the recipient of a sent message, the sender of a received one. */
    String peer() {
        return direct == Direct.SEND ? to : from;
    }

    JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject().put("id", msgId).put("from", from).put("to", to).put("type", type.name())
                .put("chatType", chatType.name()).put("direct", direct.name()).put("status", status.name())
                .put("time", msgTime).put("unread", unread).put("attrs", attributes);
        if (body instanceof EMTextMessageBody) {
            o.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            o.put("action", ((EMCmdMessageBody) body).action());
        } else if (body instanceof EMFileMessageBody) {
            EMFileMessageBody file = (EMFileMessageBody) body;
            o.put("name", file.fileName).put("local", file.localUrl).put("remote", file.remoteUrl);
        }
        return o;
    }

    static EMMessage fromJson(JSONObject o) throws JSONException {
        EMMessage m = new EMMessage();
        m.msgId = o.getString("id");
        m.from = o.optString("from", null);
        m.to = o.optString("to", null);
        m.type = Type.valueOf(o.getString("type"));
        m.chatType = ChatType.valueOf(o.getString("chatType"));
        m.direct = Direct.valueOf(o.getString("direct"));
        m.status = Status.valueOf(o.getString("status"));
        m.msgTime = o.getLong("time");
        m.unread = o.getBoolean("unread");
        JSONObject attrs = o.getJSONObject("attrs");
        for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
            String key = it.next();
            m.attributes.put(key, attrs.getString(key));
        }
        if (m.type == Type.TXT) {
            m.body = new EMTextMessageBody(o.getString("text"));
        } else if (m.type == Type.CMD) {
            m.body = new EMCmdMessageBody(o.getString("action"));
        } else {
            // Rebuilding an image body decodes the stored local path again for its size. If that
            // file is gone, width and height come back as 0.
            EMFileMessageBody file = m.type == Type.IMAGE ? new EMImageMessageBody(new File(o.getString("local")))
                    : new EMFileMessageBody(new File(o.getString("local")));
            file.fileName = o.getString("name");
            file.remoteUrl = o.optString("remote", null);
            m.body = file;
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
