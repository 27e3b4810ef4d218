/*
 * Sends chat messages to one peer (text, image, goods, order, evaluation and a one-time command
 * message) through EmChatMessageHelp. Each sent message is also added to the bound adapter, and
 * the list scrolls to the end. CusMmHEMCallBack refreshes the list on the UI thread when a send
 * finishes. After a successful send it also calls sendCmdMessage(), which sends visitor device and
 * area info once per manager; isFirstConvernation guards this and is set back to true if the
 * command fails. addOrderLink and addGoodsLink only build messages locally and add them to the
 * list, without a send call. bindAdapter must run before any send for messages to appear.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.app.Activity;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.widget.address.bean.AddressStorageBean;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.easemob_module.bean.ChatGoodsInfo;
import com.renrevex.easemob_module.bean.ChatInfo;
import com.renrevex.easemob_module.chatview.adapter.MmHMessageAdapter;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.easemob_module.config.IEmChatConfig;
import com.renrevex.easemob_module.listener.EmCallBackTran;
import com.renrevex.easemob_module.listener.MmHEMCallBack;
import com.renrevex.easemob_module.manager.EmChatClient;
import com.renrevex.easemob_module.utils.EmChatMessageHelp;
import com.renrevex.easemob_module.utils.EmChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MmHSendMessageManager {
    private Activity activity;
    private RecyclerView recyclerView;
    private MmHMessageAdapter mAdapter;
    /**
     * The peer every message goes to, taken from the constructor argument. userName is instead the
     * logged-in account returned by EmChatClient.
     */
    private String toChatUsername;
    private String userName;
    /**
     * True until the command message has been sent; the command's error callback sets it back to
     * true so a later successful send retries.
     */
    private boolean isFirstConvernation = true;

    public MmHSendMessageManager(Activity activity, RecyclerView recyclerView, String userName) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.toChatUsername = userName;
        this.userName = EmChatClient.getEmChatUserName();
    }

    public void bindAdapter(MmHMessageAdapter mmHMessageAdapter) {
        this.mAdapter = mmHMessageAdapter;
    }

    public void sendTxtMessage(String content) {
        // Every send returns early when the chat client context is unavailable, so nothing is sent
        // or shown.
        if (!EmChatUtils.hasEMClientContext()) return;
        EMMessage emMessage = null;
        try {
            // If the helper throws, the error is logged and emMessage stays null, so nothing is
            // added to the list.
            emMessage = EmChatMessageHelp.sendTxtMessage(1, content, toChatUsername, new CusMmHEMCallBack(true));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        // A message is shown only if it was created and an adapter is bound; the SDK may still be
        // sending it, and the callback refreshes its state later.
        if (emMessage != null && mAdapter != null) {
            mAdapter.addItem(emMessage);

            try {
                int count = mAdapter.getItemCount();
                if (count > 0) {
                    // The last item index is count - 1; for example, with 5 items the list scrolls
                    // to index 4.
                    recyclerView.smoothScrollToPosition(count - 1);

                }
            } catch (Exception e) {
                LogUtil.e(e);
            }


        }
    }

    /**
     * 发送订单链接消息
     */
    public void addOrderLink(com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean msgtype) {

        if (!EmChatUtils.hasEMClientContext()) return;
        EMMessage emMessage = null;
        try {
            // Creates the message locally and stores the bean as JSON in the "androidOrderLink"
            // attribute. No send call follows, so it only appears in this list.
            emMessage = EMMessage.createTxtSendMessage("订单链接", "androidOrderLink");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (emMessage != null) {
            // The same 1 is passed to every helper call in this class to choose the chat type.
            emMessage.setChatType(IEmChatConfig.TransformationType(1));
            //设置扩展属性
            emMessage.setAttribute("androidOrderLink", GsonUtil.GsonToString(msgtype));
        }

        if (emMessage != null && mAdapter != null) {
            mAdapter.addItem(emMessage);

            try {
                int count = mAdapter.getItemCount();
                if (count > 0) {
                    recyclerView.smoothScrollToPosition(count - 1);

                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

    }

    /**
     * 商品链接
     */
    public void addGoodsLink(ChatInfo msgtype) {

        if (!EmChatUtils.hasEMClientContext()) return;
        EMMessage emMessage = null;
        try {
            // Like addOrderLink, but stores the ChatInfo JSON under "androidGoodsLink"; the
            // message is only shown locally and never sent.
            emMessage = EMMessage.createTxtSendMessage("商品链接", "androidGoodsLink");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (emMessage != null) {
            emMessage.setChatType(IEmChatConfig.TransformationType(1));
            //设置扩展属性
            emMessage.setAttribute("androidGoodsLink", GsonUtil.GsonToString(msgtype));
        }

        if (emMessage != null && mAdapter != null) {
            mAdapter.addItem(emMessage);

            try {
                int count = mAdapter.getItemCount();
                if (count > 0) {
                    recyclerView.smoothScrollToPosition(count - 1);

                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

    }

    /**
     * 发送商品
     */
    public void sendGoodsMessage(ChatInfo goodsInfo) {
        if (!EmChatUtils.hasEMClientContext()) return;

        // Without goods info nothing is built or sent.
        if (goodsInfo != null && goodsInfo.getItem() != null) {
            String attrName = "msgtype";
            JSONObject rootObject = new JSONObject();
            JSONObject trackObject = new JSONObject();
            ChatGoodsInfo goods = goodsInfo.getItem();
            try {
                if (goods != null) {
                    trackObject.put("title", goods.getTitle());
                    // For type 3 the price is sent unchanged; for any other type it gets a "¥"
                    // prefix, so "99" becomes "¥99".
                    if (goods.type == 3) {
                        trackObject.put("price", goods.getPrice());
                    } else {
                        trackObject.put("price", "¥" + goods.getPrice());
                    }
                    trackObject.put("desc", goods.getDesc());
                    trackObject.put("img_url", goods.getImg_url());
                    trackObject.put("item_url", goods.getItem_url());
                    trackObject.put("type", goods.type);
                    trackObject.put("inlet", goods.getInlet());
                    trackObject.put("templateId", goods.getTemplateId());
                    trackObject.put("shopId", goods.getShopId());
                    //产品Id
                    trackObject.put("itemId", goods.getItemId());
                    //咨询人联系方式
                    trackObject.put("phone", goods.getPhone());

                    // If any put throws before this line, "track" is never attached and rootObject
                    // stays {}, but the message below is still sent.
                    rootObject.put("track", trackObject);
                }
            } catch (JSONException e) {
                LogUtil.e(e);
            }

            EMMessage emMessage = null;
            try {
                // The JSON is attached under the "msgtype" attribute as {"track":{...}}, and
                // "商品消息" is the text body.
                emMessage = EmChatMessageHelp.sendCusTxtMessage(1, attrName,
                        rootObject, "商品消息", toChatUsername, new CusMmHEMCallBack(true));
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (emMessage != null && mAdapter != null) {
                mAdapter.addItem(emMessage);
                try {
                    int count = mAdapter.getItemCount();
                    if (count > 0) {
                        recyclerView.smoothScrollToPosition(count - 1);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }

            }
        }

    }

    /**
     * 评价
     */
    public void sendEvaluationMessage(final EMMessage emMessage, final String summary, final String detail, String serviceSessionId, String inviteId) {
        if (!EmChatUtils.hasEMClientContext()) return;
        // The evaluation goes in the "weichat" attribute as
        // {"ctrlType":"enquiry","ctrlArgs":{inviteId, serviceSessionId, summary, detail}}.
        String attrName = "weichat";
        JSONObject rootObject = new JSONObject();
        JSONObject ctrlArgsObject = new JSONObject();
        try {
            ctrlArgsObject.put("inviteId", inviteId);
            ctrlArgsObject.put("serviceSessionId", serviceSessionId);
            ctrlArgsObject.put("summary", summary);
            ctrlArgsObject.put("detail", detail);
            rootObject.put("ctrlArgs", ctrlArgsObject);
            rootObject.put("ctrlType", "enquiry");
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        EMMessage evaLMessage = null;
        try {
            //将回调置空  自己另外加回调
            evaLMessage = EmChatMessageHelp.sendCusTxtMessage(1, attrName, rootObject,
                    " ", toChatUsername, null);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (evaLMessage != null) {
            evaLMessage.setMessageStatusCallback(new EmCallBackTran(new MmHEMCallBack() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //更新评价消息的状态
                                if (mAdapter != null) {
                                    // On success, emMessage (the message passed in, which is what
                                    // was evaluated) is removed from the list and from storage.
                                    // The last stored message is then deleted, and a local
                                    // "感谢您的评价" text is imported and shown in its place.
                                    mAdapter.removeItem(emMessage);
                                }
                                EmChatMessageHelp.deleteMessage(emMessage);
                                EmChatMessageHelp.deleteLastMessage();
                                EMMessage message = EmChatMessageHelp.importTextMessage(1, "感谢您的评价", userName, toChatUsername);
                                if (mAdapter != null && message != null) {
                                    mAdapter.addItem(message);
                                }
                                if (EmChatUtils.hasEMClientContext()) {
                                    EmChatUtils.getEMClient().chatManager().markAllConversationsAsRead();
                                }
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // On failure the user only sees a toast; the evaluated message stays in the
                    // list.
                    ToastUtil.toast("评价失败");
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            }));
        }

    }

    /**
     * 判断是否已经发送了默认消息
     */
    public void sendCmdMessage() {
        // The flag is cleared right after the call, so later successful sends do not send the
        // command again unless its error callback sets the flag back.
        if (isFirstConvernation) {
            sendCmdMessage(toChatUsername);
            isFirstConvernation = false;
        }

    }

    /**
     * 发送订单信息
     */
    public void sendOrderMessage(ChatOrderBean orderBean) {
        if (!EmChatUtils.hasEMClientContext()) return;
        // A null order sends nothing.
        if (orderBean != null) {
            String attrName = "msgtype";
            JSONObject rootObject = new JSONObject();
            JSONObject orderObject = new JSONObject();
            try {
                orderObject.put("order_title", orderBean.getOrder_title());
                orderObject.put("title", orderBean.getTitle());
                orderObject.put("price", orderBean.getPrice());
                orderObject.put("desc", orderBean.getDesc());
                orderObject.put("img_url", orderBean.getImg_url());
                orderObject.put("item_url", orderBean.getItem_url());
                orderObject.put("order_status", orderBean.getOrder_status());
                orderObject.put("order_time", orderBean.getOrder_time());
                // The order fields are sent as {"order":{...}} under the "msgtype" attribute, with
                // "订单消息" as the text body.
                rootObject.put("order", orderObject);
            } catch (JSONException e) {
                LogUtil.e(e);
            }

            EMMessage emMessage = null;
            try {
                emMessage = EmChatMessageHelp.sendCusTxtMessage(1, attrName,
                        rootObject, "订单消息", toChatUsername, new CusMmHEMCallBack(true));
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (emMessage != null && mAdapter != null) {
                mAdapter.addItem(emMessage);
                try {
                    int count = mAdapter.getItemCount();
                    if (count > 0) {
                        recyclerView.smoothScrollToPosition(count - 1);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }

            }
        }
    }

    public void sendImgMessage(String imgUrl) {
        if (!EmChatUtils.hasEMClientContext()) return;
        EMMessage message = null;
        try {
            // imgUrl is a local file path; CameraManager passes the "imageUrl" extra from the
            // camera screen.
            message = EmChatMessageHelp.sendImgMessage(1, imgUrl,
                    toChatUsername, new CusMmHEMCallBack(true));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (message != null && mAdapter != null) {
            mAdapter.addItem(message);
            try {
                int count = mAdapter.getItemCount();
                if (count > 0) {
                    recyclerView.smoothScrollToPosition(count - 1);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    public void reSendMessage(EMMessage emMessage) {
        if (!EmChatUtils.hasEMClientContext()) return;
        try {
            // The same message object is sent again, so the whole list is refreshed to show its
            // new status instead of adding a duplicate item.
            EmChatMessageHelp.reSendMessage(emMessage, new CusMmHEMCallBack(true));
        } catch (Exception e) {
            LogUtil.e(e);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发送透传消息  区域码
     */
    public void sendCmdMessage(String toChatUsername) {

        //params传递这部分信息
        JSONObject rootObject = new JSONObject();
        // Builds {"updateVisitorInfoSrc":{"params":{...}}}. The parameter toChatUsername shadows
        // the field of the same name.
        JSONObject updateVisitorInfoSrcObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();

        try {
            AddressStorageBean addressStorageBean = AddressStorageUtil.INSTANCE.getSelectAddress();
            // areaId is left out when the selected address has no district code.
            if (addressStorageBean.getDistrictCode() != null) {
                paramsObject.put("areaId", addressStorageBean.getDistrictCode());
            }

            paramsObject.put("device", Build.MODEL);
            // For example, a device release of "13" is sent as "Android 13".
            paramsObject.put("deviceVersion", "Android " + Build.VERSION.RELEASE);
            paramsObject.put("appVersion", AppUtil.getAppVersion(activity));
            updateVisitorInfoSrcObject.put("params", paramsObject);
            rootObject.put("updateVisitorInfoSrc", updateVisitorInfoSrcObject);
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        // This is sent as a command message with action "cmd", so it is not added to the adapter.
        EmChatMessageHelp.sendCmdMessage(1, "cmd", rootObject, toChatUsername, new MmHEMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.e("emchat logs 发送透传消息成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("emchat logs 发送透传消息失败");
                // Set back to true so that the next successful send, through CusMmHEMCallBack,
                // tries the command again.
                isFirstConvernation = true;
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Removes the message from the list first and then from local storage; any exception is
     * swallowed without logging, so a partial failure gives no sign.
     */
    public void deleteMessage(EMMessage emMessage) {
        try {
            if (mAdapter != null) {
                mAdapter.removeItem(emMessage);
            }
            EmChatMessageHelp.deleteMessage(emMessage);
        } catch (Exception e) {

        }
    }

    /**
     * Shared send callback for ordinary messages. Success and error both refresh the whole list on
     * the UI thread so the message's status is redrawn. Success also calls sendCmdMessage(), so
     * the first message that is delivered triggers the visitor info command.
     */
    class CusMmHEMCallBack implements MmHEMCallBack {
        private boolean isCmd;

        public CusMmHEMCallBack() {
            isCmd = false;
        }

        public CusMmHEMCallBack(boolean isCmd) {
            this.isCmd = isCmd;
        }

        @Override
        public void onSuccess() {

            // SDK callbacks arrive off the main thread, and the adapter must be notified on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCmdMessage();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onError(final int code, String info) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public void onProgress(int progress, String status) {

        }
    }

}
