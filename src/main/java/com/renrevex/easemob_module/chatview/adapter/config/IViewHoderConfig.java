/*
 * Sorts chat messages into the view-type codes below. It compares each message's recipient with a
 * stored service id and the logged-in chat user name, then reads the message type and its JSON
 * attributes. The ids are loaded once, either by the background task the constructor starts or by
 * getType on first use, whichever takes the object's monitor first. Both guard on serverId being
 * null. emMessageTip reuses getType to build a short preview string.
 */
package com.renrevex.easemob_module.chatview.adapter.config;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.AsyncUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.easemob_module.bean.ChatGoodsInfo;
import com.renrevex.easemob_module.bean.ReceiveGoods;
import com.renrevex.easemob_module.manager.EmChatClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IViewHoderConfig {
    /**
     * These codes are returned by getType and used as RecyclerView view types. SERVER_* codes go
     * to messages addressed to the chat user name, and USER_* codes go to messages addressed to
     * the service id.
     */
    public static final int SERVER_TEXT_TYPE = 1;//聊天文本类型(服务端)
    public static final int USER_TEXT_TYPE = 2;//聊天文本类型(用户端)
    public static final int SERVER_IMG_TYPE = 3;//服务端图片
    public static final int USER_IMG_TYPE = 4;//用户端图片
    public static final int ORDERLINK_TYPE = 6;//订单链接
    public static final int GOODSLINK_TYPE = 7;//商品链接
    public static final int USER_ORDER_TYPE = 5;//用户端订单信息
    public static final int USER_GOODS_TYPE = 8;  //用户端商品信息
    public static final int USER_IMAGETEXT_TYPE = 9;//用户端图文信息
    public static final int SERVER_GOODS_TYPE = 10;
    public static final int SERVER_IMAGETEXT_TYPE = 11;  //服务端图文信息
    public static final int SERVER_EVALUATION_TYPE = 12;//邀请评价
    public static final int SERVER_FILE_TYPE = 13;


    /**
     * serverId doubles as the loaded flag: it stays null until loading runs, and afterwards holds
     * at least the empty default.
     */
    private String serverId, serverName;
    private String userName;

    /**
     * serverId, serverName and userName are loaded in the background. If getType runs first, it
     * loads them itself.
     */
    public IViewHoderConfig() {
        AsyncUtil.async(new AsyncUtil.AsyncObjecyer() {
            @Override
            public void doAsyncAction() {
                // This locks the same monitor as the synchronized ensureLoaded, so the two loads
                // never interleave, and whichever runs second finds serverId set and skips.
                synchronized (IViewHoderConfig.this) {
                    if (serverId == null) {
                        serverName = StorageManagerUtil.getDefault("serverName", "");
                        userName = EmChatClient.getEmChatUserName();
                        serverId = StorageManagerUtil.getDefault("serverId", "");
                    }
                }
            }
        });
    }

    /**
     * getType calls this first, so classification never runs on unloaded ids; if the background
     * load has already finished, this only takes the lock and returns.
     */
    private synchronized void ensureLoaded() {
        if (serverId == null) {
            serverName = StorageManagerUtil.getDefault("serverName", "");
            userName = EmChatClient.getEmChatUserName();
            serverId = StorageManagerUtil.getDefault("serverId", "");
        }
    }

    public String emMessageTip(EMMessage message) {
        switch (getType(message)) {
            case SERVER_TEXT_TYPE:
            case USER_TEXT_TYPE:
                // Both text types read the body as plain text, and a null body gives an empty tip.
                return message.getBody() != null ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case USER_IMG_TYPE:
                return "[图片信息]";
            case SERVER_IMG_TYPE:
                // Tips for messages addressed to the user start with the stored service name.
                return serverName + ":向您发送了一张图片";
            case USER_ORDER_TYPE:
                return "[订单信息]";
            case USER_GOODS_TYPE:
                return "[商品信息]";
            case SERVER_GOODS_TYPE:
                return serverName + ":向你推荐商品信息";
            case USER_IMAGETEXT_TYPE:
                return "[图文信息]";
            case SERVER_IMAGETEXT_TYPE:
                return serverName + ":向你推荐图文信息";
            case SERVER_EVALUATION_TYPE:
                return serverName + ":向你邀请评价本次会话";
            case SERVER_FILE_TYPE:
                return serverName + ":向你发送了一个文件";
        }
        // Codes without a case here, such as the order and goods link codes or -1, give an empty
        // tip.
        return "";
    }

    public int getType(EMMessage message) {
        ensureLoaded();
        // The androidOrderLink and androidGoodsLink recipients are checked before any id
        // comparison, so they decide the type whatever the message type is.
        if (message != null && !TextUtils.isEmpty(message.getTo()) && message.getTo().equals("androidOrderLink")) {
            return ORDERLINK_TYPE;
        } else if (message != null && !TextUtils.isEmpty(message.getTo()) && message.getTo().equals("androidGoodsLink")) {
            return GOODSLINK_TYPE;
        } else {
            // An empty serverId never matches, so such messages fall to the user-name branch or to
            // -1.
            if (!TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(message.getTo()) && serverId.equals(message.getTo())) {
                switch (message.getType()) {
                    case IMAGE:
                        return USER_IMG_TYPE;
                    case TXT:
                        // For a msgtype JSON attribute, an order key wins over a track key. A
                        // track whose parsed type is 3 becomes image-text, and any other or
                        // unparsable track becomes goods. Malformed JSON, or neither key, gives
                        // plain user text.
                        String result = message.getStringAttribute("msgtype", null);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (!obj.isNull("order")) {
                                    return USER_ORDER_TYPE;
                                }
                                if (!obj.isNull("track")) {
                                    ChatGoodsInfo chatGoodsInfo = null;
                                    try {
                                        chatGoodsInfo = GsonUtil.getBean(obj.getJSONObject("track").toString(), ChatGoodsInfo.class);
                                    } catch (JSONException e) {
                                        LogUtil.e(e);
                                    }
                                    if (chatGoodsInfo != null && chatGoodsInfo.type == 3) {
                                        return USER_IMAGETEXT_TYPE;
                                    }
                                    return USER_GOODS_TYPE;
                                }
                            } catch (JSONException e) {
                            }
                        }
                        return USER_TEXT_TYPE;
                }
            } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(message.getTo()) && userName.equals(message.getTo())) {
                switch (message.getType()) {
                    case IMAGE:
                        return SERVER_IMG_TYPE;
                    case FILE:
                        return SERVER_FILE_TYPE;
                    case TXT:
                        // Only the first element of news.articles is parsed: type 3 gives
                        // image-text, and anything else gives goods. If the JSON, the news object
                        // or the first article fails, including on an empty array, the message
                        // falls through to the weichat check.
                        String result1 = message.getStringAttribute("msgtype", null);
                        if (!TextUtils.isEmpty(result1)) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(result1).getJSONObject("news");
                            } catch (JSONException e) {
                                LogUtil.e(e);
                            }
                            if (obj != null && !obj.isNull("articles")) {
                                ReceiveGoods receiveGoods = null;
                                try {
                                    receiveGoods = GsonUtil.getBean(obj.getJSONArray("articles").get(0).toString(), ReceiveGoods.class);
                                } catch (JSONException e) {
                                    LogUtil.e(e);
                                }
                                if (receiveGoods != null) {
                                    if (receiveGoods.type == 3) {
                                        return SERVER_IMAGETEXT_TYPE;
                                    } else {
                                        return SERVER_GOODS_TYPE;
                                    }
                                }
                            }
                        }
                        // A weichat attribute whose ctrlType is exactly inviteEnquiry marks an
                        // evaluation invite; otherwise, or on malformed JSON, the message is plain
                        // service text.
                        String result2 = message.getStringAttribute("weichat", null);
                        if (!TextUtils.isEmpty(result2)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result2);
                                if (!jsonObject.isNull("ctrlType")) {
                                    String ctrlType = jsonObject.getString("ctrlType");
                                    if (!TextUtils.isEmpty(ctrlType) && ctrlType.equals("inviteEnquiry")) {
                                        return SERVER_EVALUATION_TYPE;
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                        return SERVER_TEXT_TYPE;
                }
            }
        }
        // This is reached when the recipient matches neither id, or when the matching branch has
        // no case for the message type, as with a FILE message addressed to serverId.
        return -1;
    }

}
