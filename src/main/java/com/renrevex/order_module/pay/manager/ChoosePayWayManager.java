/*
 * Manages the pay-way page for one order, building the offered pay ways and the timing values from
 * the order response, then running a countdown and showing the leave and expiry dialogs.
 * initLastTimeView must run before any countdown text appears, and each tick writes the remaining
 * time into the view. When the countdown finishes, setCountDownComplete shows the expiry dialog.
 * Both dialogs and the countdown helper are held in fields that showBackTipDialog,
 * setCountDownComplete and destory clear or rebuild. When no listener is set, confirming either
 * dialog finishes the activity with result 100 and routes to the main page.
 */
package com.renrevex.order_module.pay.manager;

import android.view.Gravity;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.pay.api.IPayWayLastTimeView;
import com.renrevex.order_module.pay.bean.ChoosePayWayBeans;
import com.renrevex.order_module.pay.bean.PayWayBeans;
import com.renrevex.order_module.pay.config.IPayUtilConfig;
import com.renrevex.order_module.pay.utils.ChoosePayWayUtils;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;
import com.renrevex.uikit_library.util.MMHCountDownHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 功能定义：ChoosePayWayManager  选择支付方式管理类
 */
public class ChoosePayWayManager implements IPayUtilConfig {
    private ArrayList<PayWayBeans> payWays; // 可用支付方式数组
    double payMoney; //订单的费用
    String orderNo; // 订单号
    private boolean isWeixinInstalled; //是否安装了微信
    MMHCountDownHelper lastTimeManage; //支付的倒计时管理类
    private OnCanclePayListener onCanclePayListener; //支付失败取消支付的回调(超时和点击的退出)
    MMHDialog countDownCompleteDialog; // 支付超时
    MMHDialog backTipDialog; // 提示退出丢单
    IPayWayLastTimeView lastTimeViews;
    long remainTimes; //剩余支付时间
    long effectivePayTime; //有效支付时间
    MMHBaseActivity activity;

    /**
     * Reads price, order id and the two time spans from the response once; later changes to the
     * response are not seen.
     */
    public ChoosePayWayManager(MMHBaseActivity context, ConfirmOrderResponseBean.DataBean dataBean) {
        activity = context;
        ArrayList<ChoosePayWayBeans> itemsList = new ArrayList<>();
        itemsList.add(new ChoosePayWayBeans(2,"支付宝"));
        itemsList.add(new ChoosePayWayBeans(1,"微信"));
        itemsList.add(new ChoosePayWayBeans(3,"银行转账"));
        // Three candidate ways are passed in as type code and label, and ChoosePayWayUtils decides
        // which end up in payWays.
        payWays = ChoosePayWayUtils.getPayWaysList(itemsList,context);
        payMoney = dataBean.getTotalPrice();
        // The difference is divided by 1000, so with millisecond timestamps this is seconds, e.g.
        // expire 1,000,600,000 minus now 1,000,000,000 gives 600.
        remainTimes = (dataBean.getExpireTime() - dataBean.getNowTime())/1000;
        // Integer division truncates to whole minutes, e.g. a span of 1,799,999 gives 29, not 30;
        // the value is only used in the leave dialog text.
        effectivePayTime = (dataBean.getExpireTime() - dataBean.getCreateTime())/(60 * 1000);
        isWeixinInstalled = ChoosePayWayUtils.checkInstalledApp(context,"com.tencent.mm");
        orderNo = dataBean.getOrderId();
    }

    /**
     * 提示对话框
     * */
    public void showBackTipDialog(){
        //销毁超时支付的弹框
        if(countDownCompleteDialog != null){
            // The expiry dialog is dismissed and dropped so it cannot sit under the leave dialog;
            // setCountDownComplete rebuilds it if the countdown later finishes.
            if(countDownCompleteDialog.isShowing()) countDownCompleteDialog.dismiss();
            countDownCompleteDialog = null;
        }
        //生成一个对话框
        MMHDialog.MessageDialogBuilder builder = new MMHDialog.MessageDialogBuilder(activity)
                .setMessage("确认离开?\n下单后" + (effectivePayTime) + "分钟内未支付,订单将会失效。")
                .setMessageGravity(Gravity.CENTER)
                .setMessageMaxLines(3)
                .setMessageTextSize(16)
                .addAction("确认离开", 2, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                        // Stops the countdown first so onFinish cannot pop the expiry dialog after
                        // the user has chosen to leave.
                        destoryCountView();
                        if(onCanclePayListener != null) onCanclePayListener.onCancle();
                        else{
                            // Without a listener the manager itself ends the page, sending result
                            // code 100 with PAY_WAY_NONE and routing to the "waitPay" entry of the
                            // main page.
                            activity.setResult(100, activity.getIntent().putExtra("payWay",PAY_WAY_NONE));
                            activity.finish();
                            AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(), "waitPay", 4);
                        }
                    }
                })
                .addAction("继续支付", 0, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
        backTipDialog = builder.create();
        backTipDialog.show();
    }

    /**
     * 获取支付时间的控制view
     * */
    public void initLastTimeView(IPayWayLastTimeView lastTimeViews){
        this.lastTimeViews = lastTimeViews;
        // The helper is attached to the activity's decor view, and any earlier helper in
        // lastTimeManage is replaced without being destroyed here.
        lastTimeManage = new MMHCountDownHelper(activity,activity.getWindow().getDecorView())
                .setOnCountDownFinishListener(new MMHCountDownHelper.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        // Writes the zero text explicitly before the dialog, so the view does not
                        // depend on a final tick.
                        if(ChoosePayWayManager.this.lastTimeViews != null) ChoosePayWayManager.this.lastTimeViews.setLastTimeContent("00分00秒后订单失效");
                        setCountDownComplete();
                    }
                })
                .setOnCountDownTickListener(new MMHCountDownHelper.OnCountDownTickListener() {
                    @Override
                    public void onTick(TimeUnit timeUnit, boolean shouldStop, long remainTime) {
                        // Remaining time from the helper goes through formatDateTimePayWay, which
                        // reads it as seconds.
                        if(ChoosePayWayManager.this.lastTimeViews != null) ChoosePayWayManager.this.lastTimeViews.setLastTimeContent(formatDateTimePayWay(remainTime));
                    }
                });
        //设置支付剩余时间
        lastTimeManage.startCountDown(remainTimes);
    }

    /** 倒计时结束时提示订单失效 */
    void setCountDownComplete(){
        // Skips building or showing a dialog on an activity that is already closing.
        if(activity.isFinishing()) return;
        //倒计时完成的时候,若倒计时弹框没有显示过, 则实例化一次
        if(countDownCompleteDialog == null){
            MMHDialog.MessageDialogBuilder builder = new MMHDialog.MessageDialogBuilder(activity)
                    .setMessage("订单已经失效了,请重新购买吧！")
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageMaxLines(2)
                    .setMessageTextSize(16)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addAction("我知道了", 1, new MMHDialogAction.ActionListener() {
                        @Override
                        public void onClick(MMHDialog dialog, int index) {
                            dialog.dismiss();
                            destoryCountView();
                            // Expiry reports onInvide rather than onCancle, and the fallback
                            // routes to "all" instead of "waitPay".
                            if(onCanclePayListener != null) onCanclePayListener.onInvide();
                            else{
                                activity.setResult(100, activity.getIntent().putExtra("payWay",PAY_WAY_NONE));
                                activity.finish();
                                AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(), "all", 4);
                            }
                        }
                    });
            countDownCompleteDialog = builder.create();
        }
        // Shown only if it is not already visible and the leave dialog is not open, so an expiry
        // during the leave prompt shows nothing at that moment.
        if(!activity.isFinishing()&&countDownCompleteDialog != null && !countDownCompleteDialog.isShowing()&&(backTipDialog == null || !backTipDialog.isShowing())) countDownCompleteDialog.show();
    }

    /**
     * Safe to call repeatedly, and afterwards getLastTimeManage returns null.
     */
    private void destoryCountView() {
        if (lastTimeManage != null) {
            lastTimeManage.onDestroy();
        }
        lastTimeManage = null;
    }

    /** 销毁资源 */
    public void destory(){
        if(countDownCompleteDialog != null){
            if(countDownCompleteDialog.isShowing()) countDownCompleteDialog.dismiss();
            countDownCompleteDialog = null;
        }
        if(backTipDialog != null){
            if(backTipDialog.isShowing()) backTipDialog.dismiss();
            backTipDialog = null;
        }
        destoryCountView();
    }

    public MMHCountDownHelper getLastTimeManage() {
        return lastTimeManage;
    }

    public boolean isWeixinInstalled() {
        return isWeixinInstalled;
    }

    public ArrayList<PayWayBeans> getPayWays() {
        return payWays;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getRemainTimes() {
        return remainTimes;
    }

    /**
     * onCancle follows the leave confirmation and onInvide follows the expiry acknowledgement.
     * When no listener is set, the manager finishes the activity itself.
     */
    public interface OnCanclePayListener{
        void onCancle();
        void onInvide();
    }
    public void setOnCanclePayListener(OnCanclePayListener onCanclePayListener) {
        this.onCanclePayListener = onCanclePayListener;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * Splits seconds into day, hour, minute and second without zero padding. For example, 3725
     * gives 0 days, 1 hour, 2 minutes and 5 seconds, so "1小时2分5秒后订单失效". 90061 gives "1天1时1分1秒…".
     * 45 gives "00分45秒…".
     */
    private static String formatDateTimePayWay(long remainTime) {
        StringBuffer sb = new StringBuffer();
        long day = remainTime / (24 * 60 * 60);
        long hour = (remainTime % (24 * 60 * 60)) / (60 * 60);
        long minute = (remainTime % (60 * 60)) / 60;
        long second = (remainTime % 60 );


            if(day > 0){
                sb.append(day).append("天").append(hour).append("时")
                        .append(minute).append("分")
                        .append(second).append("秒");
            }else if (hour > 0) {
                sb.append(hour).append("小时")
                        .append(minute).append("分")
                        .append(second).append("秒");
            } else if(minute > 0){
                sb.append(minute).append("分")
                        .append(second).append("秒");
            } else {
                sb.append("00分")
                        .append(second).append("秒");
            }
            sb.append("后订单失效");

        return sb.toString();
    }

}
