/*
 * Runs a one-to-one chat screen for a single conversation whose id and title are read from local
 * storage rather than from the launch intent. The static starters put at most one payload extra on
 * the intent. initView builds the views and helper managers and must run before initData, which
 * creates the adapter and binds it to the send and receive managers so that all three share one
 * message list. splashView then loads the conversation in the background, fills the adapter, and
 * acts on the launch extra in a fixed priority: order, goods info, text, and otherwise the welcome
 * message. The message listener registered in initView is removed in onDestroy.
 */
package com.renrevex.easemob_module.chatview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.AsyncUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.ChatInfo;
import com.renrevex.easemob_module.bean.GoodsTraceBeans;
import com.renrevex.easemob_module.chatui.choiceorderlist.dialog.ChatChoiceOrderDialog;
import com.renrevex.easemob_module.chatui.goodstracelist.dialog.GoodsTraceDialog;
import com.renrevex.easemob_module.chatview.adapter.MmHMessageAdapter;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink.utils.GoodsBeanTranUtils;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.easemob_module.chatview.manager.CameraManager;
import com.renrevex.easemob_module.chatview.manager.DeleteDialogManager;
import com.renrevex.easemob_module.chatview.manager.MessageReceiveSplashViewManager;
import com.renrevex.easemob_module.chatview.manager.MmHSendMessageManager;
import com.renrevex.easemob_module.chatview.manager.ResendMessageDialogManager;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.easemob_module.chatview.widget.ExtensionPanelView;
import com.renrevex.easemob_module.chatview.widget.LongClickTipView;
import com.renrevex.easemob_module.chatview.widget.MmHChatBottomView;
import com.renrevex.easemob_module.chatview.widget.MmHChatTitleBar;
import com.renrevex.easemob_module.config.IEmChatConfig;
import com.renrevex.easemob_module.manager.EmChatClient;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.easemob_module.utils.EmChatUtils;
import com.renrevex.easemob_module.utils.WelcomeMessageHandler;
import com.renrevex.uikit_library.util.AndroidBug5497Workaround;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;
import com.renrevex.uikit_library.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IServerChatView for the adapter and managers, handing out the shared dialog and
 * send managers and handling image preview and long-press copy; it also receives order picks from
 * ChatChoiceOrderDialog.
 */
public class MmHEmServerChatActivity extends MMHBaseActivity implements IServerChatView, ChatChoiceOrderDialog.OnOrderClickListener {

    private LinearLayout rootView;
    private MmHChatTitleBar titleBar;
    private RecyclerView recyclerMessage;
    private MmHChatBottomView bottomView;
    private GoodsTraceDialog goodsTraceDialog;
    private ChatChoiceOrderDialog chatChoiceOrderDialog;

    private MessageReceiveSplashViewManager messageReceiveSplashViewManager;
    private MmHSendMessageManager mmHSendMessageManager;
    private DeleteDialogManager deleteDialogManager;
    private ResendMessageDialogManager resendMessageDialogManager;
    private CameraManager cameraManager;
    private LinearLayoutManager linearLayoutManager;
    private MmHMessageAdapter mAdapter;
    /**
     * Conversation id read once in initView, defaulting to an empty string; it opens and deletes
     * the conversation and tells incoming images apart from the user's own in lookBigPics.
     */
    private String serverId;
    private String serverName;
    /**
     * Request code that onActivityResult matches to recognise results from the picture picker
     * started in panel case 1.
     */
    private int REQUEST_PIC=123;
    /**
     * Created with the activity, so delayed scroll runnables posted here run on the main thread;
     * onDestroy clears them so none fire after the screen is gone.
     */
    private final Handler handler = new Handler() {};
    /**
     * Each starter sets FLAG_ACTIVITY_NEW_TASK so a non-activity Context can launch it, plus
     * CLEAR_TOP; if an existing instance is reused, the new extras arrive through onNewIntent.
     */
    public static void startCustomerView(Context context,boolean isUseWelcomeMessage){
        context.startActivity(new Intent(context,MmHEmServerChatActivity.class).
                putExtra("isUseWelcomeMessage",isUseWelcomeMessage).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The order extra has the highest priority in splashView; it is only staged with addOrderLink,
     * not sent.
     */
    public static void startCustomerViewFromOrder(Context context, ChatOrderBean orderData){
        context.startActivity(new Intent(context,MmHEmServerChatActivity.class).
                putExtra("orderData",orderData).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The text is sent only when the intent carries neither an order nor goods info.
     */
    public static void startCustomerViewText(Context context,String textMessage){
        context.startActivity(new Intent(context,MmHEmServerChatActivity.class).
                putExtra("textMessage",textMessage).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    /**
     * What splashView does with the goods info depends on its item type.
     */
    public static void startCustomerViewFromGoods(Context context,ChatInfo chatGoodsInfo){
        context.startActivity(new Intent(context,MmHEmServerChatActivity.class).
                putExtra("chatGoodsInfo",chatGoodsInfo).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mmh_emchat);
        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);
        recyclerMessage = findViewById(R.id.recycler_message);
        bottomView = findViewById(R.id.bottom_view);


        // Read before the managers are built, because MmHSendMessageManager receives serverId in
        // its constructor and does not see later changes to this field.
        serverId = StorageManagerUtil.getDefault("serverId", "");
        serverName = StorageManagerUtil.getDefault("serverName", "");
        messageReceiveSplashViewManager = new MessageReceiveSplashViewManager(this, recyclerMessage);
        mmHSendMessageManager = new MmHSendMessageManager(this, recyclerMessage, serverId);
        // Registered with the same listener object that onDestroy removes, so getMessageListener
        // must keep returning one instance.
        EmChatInitManager.getInstance().addMessageListener(messageReceiveSplashViewManager.getMessageListener());

        deleteDialogManager=new DeleteDialogManager(this,this);
        resendMessageDialogManager=new ResendMessageDialogManager(this,this);
        cameraManager=new CameraManager(this,this);
        titleBar.init(this)
                .setTitle(serverName);
        titleBar.setMessagePhoneVisible(View.VISIBLE);
        // Clearing deletes the SDK conversation together with its stored messages only when the
        // client has a context, but always empties the on-screen list.
        titleBar.setOnRightClearMessageListener(new MmHChatTitleBar.OnRightClearMessageListener() {
            @Override
            public void clearMessage() {
                if (EmChatUtils.hasEMClientContext()) {
                    EmChatUtils.getEMClient().chatManager().deleteConversation(serverId, true);
                }
                mAdapter.clear();
            }

            @Override
            public boolean isHasMessage() {
                // mAdapter is null until initData runs, so the null check keeps this query from
                // failing if it is asked early.
                return mAdapter!=null&&mAdapter.getItemCount()>0;
            }
        });
        bottomView.initData(this, this);
        bottomView.setPannelClickListener(new ExtensionPanelView.IPannelClickListener() {
            @Override
            public void onClickPannel(int type) {
                // Panel codes: 4 opens the goods trace dialog, 3 opens the order picker, 2 starts
                // the camera, 1 opens the picture picker after the storage permission is granted;
                // any other code does nothing.
                switch (type){
                    case 4:
                        // The dialog is created once and reused, but its listener is set again on
                        // every open.
                        if (null == goodsTraceDialog) {
                            goodsTraceDialog = new GoodsTraceDialog(MmHEmServerChatActivity.this);
                        }
                        goodsTraceDialog.setOnGoodsClickListener(new GoodsTraceDialog.OnGoodsClickListener() {
                            @Override
                            public void clickGoodsOrder(GoodsTraceBeans order) {
                                // The dialog is dismissed before the converted goods bean is sent;
                                // a null pick leaves the dialog open.
                                if (null != mmHSendMessageManager&&order!=null) {
                                    goodsTraceDialog.dismiss();
                                    mmHSendMessageManager.sendGoodsMessage(GoodsBeanTranUtils.tranChatOrderBean(MmHEmServerChatActivity.this,order));
                                }
                            }
                        });
                        goodsTraceDialog.show();
                        break;
                    case 3:
                        if (null == chatChoiceOrderDialog) {
                            chatChoiceOrderDialog = new ChatChoiceOrderDialog(MmHEmServerChatActivity.this);
                        }
                        chatChoiceOrderDialog.setOnOrderClickListener(MmHEmServerChatActivity.this);

                        chatChoiceOrderDialog.show();
                        break;
                    case 2:
                        // Returning here leaves onClickPannel entirely; it has the same effect as
                        // break because nothing follows the switch.
                        if (null == cameraManager) {
                            return;
                        }
                        cameraManager.startCameraView();
                        break;
                    case 1:
                        // The activity field comes from MMHBaseActivity; a denied permission does
                        // nothing.
                        PermissionUtil.requestStoragePermission(activity, new PermissionUtil.PermissionCallback() {

                            @Override
                            public void permissionGranted() {
                                // The picker is limited to 9 pictures, and its result comes back
                                // through onActivityResult under REQUEST_PIC.
                                startActivityForResult(new Intent(MmHEmServerChatActivity.this, PickNativePicsActivity.class).putExtra("picsLimit", 9), REQUEST_PIC);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }

                            @Override
                            public void permissionDenied() {
                            }
                        });
                        break;
                }
            }
        });
        bottomView.setOnBoomViewOpenListener(new MmHChatBottomView.OnBoomViewOpenListener() {
            @Override
            public void onOpen() {
                try {
                    // The 200 ms delay lets the opened panel settle its layout before the list
                    // scrolls to the last item; with 15 items the target is position 14.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null!=recyclerMessage&&mAdapter.getItemCount()>0) {
                                recyclerMessage.smoothScrollToPosition(mAdapter.getItemCount()-1);
                            }
                        }
                    },200);
                }catch (Exception e){
                    LogUtil.e("wo shi shen"+e.getMessage());
                }

            }

            @Override
            public void onClose() {

            }
        });
        // When the keyboard appears, the same delayed scroll keeps the newest message visible; a
        // hidden keyboard is ignored.
        AndroidBug5497Workaround.assistActivity(this, new AndroidBug5497Workaround.OnActivityLayoutChange() {
            @Override
            public void onActivityLayoutChange(boolean isSHowKeyBoard, int height) {
                if (isSHowKeyBoard){
                    try {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null!=recyclerMessage&&mAdapter.getItemCount()>0) {
                                    recyclerMessage.smoothScrollToPosition(mAdapter.getItemCount()-1);
                                }
                            }
                        },200);
                    }catch (Exception e){
                        LogUtil.e("wo shi shen 22222222"+e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only after initData has created the adapter does a new intent clear the list and reload
        // it, so the new intent's extra is handled in place of the old one.
        if (null!=mAdapter) {
            mAdapter.clear();
            splashView(intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is bound to both managers before splashView runs, so loaded, sent and
        // received messages all land in the same list.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerMessage.setLayoutManager(linearLayoutManager);
        mAdapter=new MmHMessageAdapter(this,this);
        recyclerMessage.setAdapter(mAdapter);
        messageReceiveSplashViewManager.bindAdapter(mAdapter);
        mmHSendMessageManager.bindAdapter(mAdapter);
        splashView(getIntent());
        // Returning false leaves scrolling to the RecyclerView; lifting the finger closes the
        // panel with isOnTouch set to true.
        recyclerMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    closePannel(true);
                }
                return false;
            }
        });
        recyclerMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePannel();
            }
        });
    }

    @Override
    public void closePannel() {
        closePannel(false);
    }

    public void closePannel(boolean isOnTouch) {
        // Hides the keyboard first, then resets the bottom view; the flag tells the bottom view
        // whether the close came from a touch on the list.
        MMHKeyboardHelper.hideKeyboardForce(this);
        bottomView.initDefultView(isOnTouch);
    }

    private void splashView(Intent intent) {
        // The loading indicator shown here is hidden at the start of asyncResult, whatever the
        // background step returned.
        LoadingUtil.showLoading(activity);
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                // Without a client or its context the result is null, so no history is shown, but
                // the intent extras below are still handled.
                if (null!=EmChatUtils.getEMClient()&&EMClient.getInstance().getContext()!=null) {
                    //预加载
                    EmChatClient.prestrainChatMessageData();
                    // Passing true creates an empty conversation when none exists yet, so
                    // getLastMessage can be called without a null check on the conversation.
                    EMConversation conversation = EmChatUtils.getEMClient().chatManager().getConversation(serverId, IEmChatConfig.getConversationType(1), true);
                    EMMessage lastMessage = conversation.getLastMessage();
                    if (null != lastMessage) {
                        // Loads up to 10000 older messages before the last one from the local
                        // database, so in practice the whole stored history is shown at once.
                        conversation.loadMoreMsgFromDB(lastMessage.getMsgId(), 10000);
                    }
                    // Marks every conversation as read, not only this one.
                    EmChatUtils.getEMClient().chatManager().markAllConversationsAsRead();
                    return conversation;
                }
                return null;
            }

            @Override
            public void asyncResult(Object object) {
                LoadingUtil.hideLoading(activity);
                if (null!=object&&object instanceof EMConversation) {
                    EMConversation conversation= (EMConversation) object;
                    if (conversation!=null&&conversation.getAllMessages()!=null&&conversation.getAllMessages().size()>0) {
                        List<EMMessage> allMessages = conversation.getAllMessages();
                        mAdapter.addItems(allMessages);
                        try{
                            if (mAdapter.getItemCount()>0) {
                                // Jumps without animation to the newest message, for example
                                // position 99 when 100 messages were loaded.
                                recyclerMessage.scrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }catch (Exception e){}
                    }
                }
                // Only one extra is acted on, checked in order: orderData, then chatGoodsInfo,
                // then textMessage, and the welcome message only when none is present.
                if (null!=intent) {
                    ChatOrderBean order = (ChatOrderBean) intent.getSerializableExtra("orderData");
                    if (null != order) {
                        if (null != mmHSendMessageManager) {
                            mmHSendMessageManager.addOrderLink(order);
                        }
                    } else {
                        ChatInfo chatInfo = (ChatInfo) intent.getSerializableExtra("chatGoodsInfo");
                        if (null != chatInfo&&null!=chatInfo.getItem()) {
                            // Items of type 3 are sent as a goods message at once; any other type
                            // is only attached as a goods link through addGoodsLink.
                            if (chatInfo.getItem().type == 3) {
                                if (null != mmHSendMessageManager) {
                                    mmHSendMessageManager.sendGoodsMessage(chatInfo);
                                }
                            } else {
                                if (null != mmHSendMessageManager) {
                                    mmHSendMessageManager.addGoodsLink(chatInfo);
                                }
                            }
                        } else {
                            String textMessage = intent.getStringExtra("textMessage");
                            if (!TextUtils.isEmpty(textMessage)) {
                                if (null != mmHSendMessageManager) {
                                    mmHSendMessageManager.sendTxtMessage(textMessage);
                                }
                            }else{
                                initWelcome();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity, and a press there closes the
        // panel and keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            closePannel();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message from the handler.
        handler.removeCallbacksAndMessages(null);
        if (null!=messageReceiveSplashViewManager) {
            EmChatInitManager.getInstance().removeMmHEMMessageListener(messageReceiveSplashViewManager.getMessageListener());
        }
    }

    @Override
    public MmHSendMessageManager getSendMessageManager() {
        return mmHSendMessageManager;
    }

    @Override
    public void lookBigPics(EMMessage emMessage) {
        if (null==emMessage){
            return;
        }
        final int[] position = new int[1];
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                List<EMMessage> list = mAdapter.getList();
                List<String> picsList = new ArrayList<>();
                for (EMMessage message:list){
                    if (message.getBody()!=null&&message.getBody() instanceof EMImageMessageBody){
                        // The index is taken before the URL is added, so it equals the slot the
                        // tapped image is about to occupy; if no id matches, the viewer opens at
                        // 0.
                        if (!TextUtils.isEmpty(emMessage.getMsgId())&&!TextUtils.isEmpty(message.getMsgId())) {
                            if (emMessage.getMsgId().equals(message.getMsgId())) {
                                position[0] = picsList.size();
                            }
                        }
                        // Images from serverId use their remote URL, while all other images use
                        // their local path.
                        if (!TextUtils.isEmpty(message.getFrom())&&message.getFrom().equals(serverId)) {
                            picsList.add(((EMImageMessageBody) message.getBody()).getRemoteUrl());
                        }else{
                            picsList.add(((EMImageMessageBody) message.getBody()).getLocalUrl());
                        }
                    }
                }
               return picsList;
            }

            @Override
            public void asyncResult(Object object) {
                if (null!=object&&object instanceof List){
                    List<String> picsList= (List<String>) object;
                    AppJumpUtil.jumpPager(MmHEmServerChatActivity.this,picsList,position[0]);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera manager sees every result first, whatever its request code, and filters for
        // its own.
        if (null!=cameraManager){
            cameraManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_PIC) {
            // Only result code 100 from the picker is handled; each returned path is sent as its
            // own image message, in list order.
            if (resultCode == 100) {
                if (data != null && data.getStringArrayListExtra("photos") != null) {
                    ArrayList<String> picsList = data.getStringArrayListExtra("photos");
                    if (picsList.size() > 0) {
                        for (String path:picsList
                             ) {
                            if (null!=mmHSendMessageManager) {
                                mmHSendMessageManager.sendImgMessage(path);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows the welcome message at most once, as tracked by WelcomeMessageHandler. The flag is
     * saved as soon as it is found unset, before the message is loaded, and the launch intent's
     * isUseWelcomeMessage decides whether anything is displayed.
     */
    private void initWelcome() {
        if (!EmChatUtils.hasEMClientContext()){
            return;
        }
        boolean isUseWelcomeMessage=getIntent().getBooleanExtra("isUseWelcomeMessage",false);
        if (!WelcomeMessageHandler.getInstance().isAlreadyShowWelcome(this)){
            WelcomeMessageHandler.getInstance().saveAlreadyShowWelcome(this, true);
               if (isUseWelcomeMessage) {
                   // A welcome text stored in the database is used first; only when it is empty is
                   // the text fetched through initWelcomeData.
                   String welcoMsgDb = WelcomeMessageHandler.getWelcomeMessageFromDb(this);
                   if (!TextUtils.isEmpty(welcoMsgDb)) {
                       EMMessage message = WelcomeMessageHandler.getInstance().importWelcomeMessage(welcoMsgDb);
                       if (null != message) {
                           mAdapter.addItem(message);
                       }
                   } else {
                       WelcomeMessageHandler.getInstance().initWelcomeData().execute(new Runnable() {
                           @Override
                           public void run() {
                               final String welcomemsg = WelcomeMessageHandler.getInstance().getWelcomeMessage();

                               // Posting to the UI thread means the adapter is changed on the main
                               // thread, whichever thread runs the execute callback.
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       EMMessage message =null;
                                       if (!TextUtils.isEmpty(welcomemsg)) {
                                           message = WelcomeMessageHandler.getInstance().importWelcomeMessage(welcomemsg);
                                       }
                                       if (MmHEmServerChatActivity.this == null) {
                                           return;
                                       }
                                       if (null != message) {
                                           mAdapter.addItem(message);

                                       }
                                   }
                               });
                           }
                       });
                   }

               }
        }
    }

    @Override
    public void clickOrder(ChatOrderBean order) {
        if (null!=mmHSendMessageManager){
            chatChoiceOrderDialog.dismiss();
            mmHSendMessageManager.sendOrderMessage(order);
        }
    }

    @Override
    public DeleteDialogManager getDeleteDialogManager() {
        return deleteDialogManager;
    }

    @Override
    public ResendMessageDialogManager getResendMessageDialogManager() {
        return resendMessageDialogManager;
    }
    private CustomPopWindow popWindow;
    private LongClickTipView longClickTipView;
    @Override
    public void onLongClickCopy(View v, EMMessage emMessage) {
        if (null==popWindow){
            longClickTipView=new LongClickTipView(this);
            popWindow=new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(longClickTipView).create();
            longClickTipView.setCustomPopWindow(popWindow);
        }
        longClickTipView.setEmMessage(emMessage,this);
        popWindow.showAsDropDown(v, 0, -(v.getHeight()+popWindow.getHeight()));
    }
}
