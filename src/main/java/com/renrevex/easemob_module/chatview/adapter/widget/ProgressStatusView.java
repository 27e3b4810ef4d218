/*
 * Shows the send state of one chat message and drives an upload progress display for image
 * messages. initStatus stores the message and chat view, then calls splashView. splashView maps
 * the message status to views: success hides everything, failure shows a tappable resend icon, and
 * a created or in-progress image message starts a timer. Each timer tick runs on the UI thread,
 * shows the percentage and calls splashView again, so polling ends itself once the status becomes
 * success or failure. Detaching cancels the timer, and attaching re-checks the status.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.view.IServerChatView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息发送状态
 */
public class ProgressStatusView extends FrameLayout {

    private LinearLayout llLoading;
    private ProgressBar progressBar;
    private TextView percentage;
    private ImageView msgStatus;
    private TextView tvAck;
    private TextView tvDelivered;

    public ProgressStatusView(Context context) {
        super(context);
        initView();
    }

    public ProgressStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProgressStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private  void initView(){

        // Inflated without a root and then added, so the layout's own root layout attributes are
        // not applied; lookups go through the inflated view.
        View view = inflate(getContext(), R.layout.layout_mmh_chat_progress_view,  null);
        addView(view);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        percentage = (TextView) view.findViewById(R.id.percentage);
        msgStatus = (ImageView) view.findViewById(R.id.msg_status);
        tvAck = (TextView) view.findViewById(R.id.tv_ack);
        tvDelivered = (TextView) view.findViewById(R.id.tv_delivered);

        msgStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure icon asks for the resend dialog with the message from the
                // last initStatus.
                if(iServerChatView!=null&&iServerChatView.getResendMessageDialogManager()!=null){
                    iServerChatView.getResendMessageDialogManager().showResendMessageDialog(emMessage);
                }
            }
        });
    }



    /**
     * 设置进度百分比文字是否可见
     * @param visible
     */
    public void setProgressBartvVisible(int visible){
        // Takes a View visibility constant; while the progress timer runs, each tick makes the
        // percentage visible again.
        percentage.setVisibility(visible);
    }

    private EMMessage emMessage;
    private Timer timer;
    /**
     * Guards against starting a second timer while one is already polling; it is reset whenever
     * the timer is cancelled.
     */
    private boolean isProgressIng=false;
    private IServerChatView iServerChatView;

    /**
     * 初始化
     *
     * @param message
     */
    public void initStatus(EMMessage message,IServerChatView iServerChatView) {

        this.emMessage=message;
        this.iServerChatView=iServerChatView;

        splashView();
    }

    public void setiServerChatView(IServerChatView iServerChatView){
        this.iServerChatView=iServerChatView;
    }


    /**
     * 改变状态
     */
    private void splashView(){

        switch (emMessage.status()) {
            case CREATE:
            case INPROGRESS:
                // Only image bodies get the progress display; other created or in-progress
                // messages leave the views as they are.
                if (emMessage.getBody() instanceof EMImageMessageBody) {
                    if(!isProgressIng){
                        isProgressIng=true;
                        startTimer();
                    }
                }
                break;
            case SUCCESS: // 发送成功
                msgStatus.setVisibility(GONE);
                llLoading.setVisibility(GONE);

                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
                isProgressIng=false;
                break;
            case FAIL: // 发送失败
                msgStatus.setVisibility(VISIBLE);
                llLoading.setVisibility(GONE);

                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
                isProgressIng=false;

                break;
        }
    }

    private void startTimer() {
        timer=new Timer();
        // Starts with no delay and repeats every 10 ms, so the percentage is refreshed up to about
        // 100 times a second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Without a chat view, no tick reaches the UI thread and the timer keeps running
                // until it is cancelled.
                if(iServerChatView!=null){
                    iServerChatView.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick queued before the timer was cancelled may still run; this
                            // check stops it from showing progress again for a finished message.
                            if(timer==null)return;
                            msgStatus.setVisibility(GONE);
                            llLoading.setVisibility(VISIBLE);
                            progressBar.setVisibility(VISIBLE);
                            percentage.setVisibility(VISIBLE);
                            // For example, a progress of 42 shows as 42%.
                            percentage.setText(emMessage.progress() + "%");
                            splashView();
                        }
                    });
                }
            }
        },0,10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(emMessage!=null){
            splashView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        isProgressIng=false;
        super.onDetachedFromWindow();
    }
}
