/*
 * Abstract base for payment screens. It opens the pay-way chooser through the router, reads the
 * chosen way and the order from the returned Intent, and asks the presenter to sign the order. The
 * presenter answers through the View callbacks: WeChat data becomes a PayReq sent to the WeChat
 * SDK, Alipay data is paid on a background thread whose result comes back through MyHandler, and
 * bank transfer reports success directly. WeChat outcomes are picked up in onResume from a static
 * code on MWXPayEntryActivity. Subclasses get the final outcome through the abstract hooks, while
 * payWay, payInfo and isRePayFlag carry state between the chooser result, the request and the
 * callbacks.
 */
package com.renrevex.order_module.pay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.pay.bean.PayResult;
import com.renrevex.order_module.pay.bean.PaymentInfoBean;
import com.renrevex.order_module.pay.bean.WeiXinPayReq;
import com.renrevex.order_module.pay.bean.request.PayInfoRequestBean;
import com.renrevex.order_module.pay.config.IPayUtilConfig;
import com.renrevex.order_module.pay.contract.PaySignInfoContract;
import com.renrevex.order_module.pay.presenter.PaySignInfoPresenterImpl;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付父类
 */

public abstract class PayActivity extends MMHBasePresenterActivity<PaySignInfoContract.View, PaySignInfoPresenterImpl> implements PaySignInfoContract.View, IPayUtilConfig {
    public static final  int                       SDK_PAY_FLAG                   = 1;//支付宝支付flag
    public static final  String      PAY_BANK_TRANSFER_SUCCESS_TAG = "PAY_BANK_TRANSFER_SUCCESS_TAG";//银行卡支付
    public static final  String      WECHAT_KEY                    = AppGlobal.appContext.getString(
            R.string.WECHAT_KEY);
    public static final  int         PAY_WAY_NONE                  = -1;//未选择支付方式
    public static final  int         RESULT_CODE_GET_PAY_WAY       = 100;//选择支付方式页面结果
    /**
     * Set true by startPayFromOrder, false by startPayFromSettlement, or taken from the argument
     * in requestBankTransfer, and then copied into each PayInfoRequestBean.
     */
    private              boolean     isRePayFlag                   = false;//是否是重新支付的标记
    protected            int         payWay;//支付方式
    /**
     * Created anew in each aliPayInfoData call and null until the first Alipay payment, which is
     * why onDestroy checks it.
     */
    private              MyHandler   handler;
    private              ConfirmOrderResponseBean.DataBean payInfo;//订单信息

    /**
     * Turns the Alipay result map posted by the pay thread into a success or failure hook call on
     * the thread that created the handler; the weak reference lets handleMessage skip the work
     * once onDestroy clears it or the activity is collected.
     */
    class MyHandler extends Handler {
        WeakReference<PayActivity> Master;

        MyHandler(PayActivity activity) {
            Master = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = Master.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.onPaySuccess(false);
                    } else {
                        // Any other status, a null one included, goes to onPayFail; this path has
                        // no separate cancel case.
                        activity.onPayFail();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 银行卡支付
     */
    public void requestBankTransfer(ConfirmOrderResponseBean.DataBean payInfo, int payWay, String bankName, String bankType, String bankNo, boolean isRePayFlag) {
        // Stores the arguments in the fields so that later callbacks such as bankTransSuccess or
        // requestFails act on this order.
        this.payInfo = payInfo;
        this.payWay = payWay;
        this.isRePayFlag = isRePayFlag;
        //订单请求参数
        PayInfoRequestBean postPayInfoDto = new PayInfoRequestBean();
        postPayInfoDto.setOrderId(payInfo.getOrderId());//订单号
        postPayInfoDto.setPaymentType(payWay);//支付方式
        postPayInfoDto.setRePayFlag(this.isRePayFlag);//是否是重新支付
        postPayInfoDto.setBankName(bankName);//所属银行（中文)
        postPayInfoDto.setBankType(bankType);
        postPayInfoDto.setBankNo(bankNo);//卡号

        // The loading shown here is hidden by whichever presenter callback answers:
        // bankTransSuccess, requestFails, or the WeChat or Alipay data callbacks.
        LoadingUtil.showLoading(PayActivity.this);
        //请求订单数据去支付
        presenter.getSignOrderInfo(postPayInfoDto);
    }

    //从我的订单进入支付
    public void startPayFromOrder(String orderId) {
        isRePayFlag = true;
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_ORDER_ID", orderId);
        routerParameter.putExtra("PARAMS_SOURCE", 1);
        // PARAMS_SOURCE 1 here against 0 in startPayFromSettlement is the only difference in the
        // routing extras; the flag set above is what later reaches the request.
        RouterJumpUtils.jumpToModule(activity, "baobaowang://order_module/choose_payway",routerParameter);
    }

    //从结算页进入支付
    public void startPayFromSettlement(String orderId) {
        isRePayFlag = false;
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_ORDER_ID", orderId);
        routerParameter.putExtra("PARAMS_SOURCE", 0);
        RouterJumpUtils.jumpToModule(activity, "baobaowang://order_module/choose_payway",routerParameter);
    }

    //选择支付方式页
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned Intent with RESULT_CODE_GET_PAY_WAY is handled whatever the requestCode;
        // otherwise only requestCode 0 shows the error toast, and any other result is ignored.
        if (data != null && resultCode == RESULT_CODE_GET_PAY_WAY) {
            todoPayWay(data);
        } else if (requestCode == 0) {
            ToastUtil.toast("支付出错，请重新支付");
        }
    }

    /**
     * 处理支付方式
     */
    public void todoPayWay(Intent data) {
        // The PAY_WAY_NONE default also covers an Intent without this extra, which then takes the
        // cancel branch.
        payWay = data.getIntExtra("payWay", PAY_WAY_NONE);//支付方式
        payInfo = (ConfirmOrderResponseBean.DataBean) data.getSerializableExtra("payInfo");//支付信息

        if (payWay == PAY_WAY_BANK_TRANSGER) {//银行卡支付
            onPaySuccess(true);
        } else if (payWay == PAY_WAY_NONE || payInfo == null) {//-1是支付界面没有选支付方式点返回键的返回码
            onPayCancel();
            return;
        }
        //进行具体支付
        preparePay();
    }

    /**
     * 设置具体支付方式
     */
    private void preparePay() {
        if (payInfo == null) {
            return;
        }
        //订单请求参数
        PayInfoRequestBean postPayInfoDto = new PayInfoRequestBean();
        postPayInfoDto.setOrderId(payInfo.getOrderId());
        postPayInfoDto.setPaymentType(payWay);
        postPayInfoDto.setRePayFlag(isRePayFlag);

        // Only WeChat and Alipay send a signing request; any other payWay leaves without a request
        // and without showing loading.
        if (payWay == PAY_WAY_WEIXIN || payWay == PAY_WAY_ALIPAY) {
            LoadingUtil.showLoading(PayActivity.this);
            //请求数据去支付
            presenter.getSignOrderInfo(postPayInfoDto);
        }
    }

    @Override
    public void weixinPayInfoData(PaymentInfoBean.DataBean.WxPaymentBean responseBean) {
        LoadingUtil.hideLoading(PayActivity.this);
        // An empty or null signature means no usable signed order came back, so the WeChat SDK is
        // not called.
        if (TextUtils.isEmpty(responseBean.getPaySign())) {//支付订单失败
            onPayFail();
            return;
        }

        // The app is registered with the same key later used as appId; the payment's outcome is
        // not known here and arrives later through onResume.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(WECHAT_KEY);
        PayReq request = new PayReq();

        request.appId = WECHAT_KEY;
        request.partnerId = responseBean.getPartnerId();
        request.prepayId = responseBean.getPrepayId();
        request.packageValue = responseBean.getPackageValue();
        request.nonceStr = responseBean.getNonceStr();
        request.timeStamp = responseBean.getTimeStamp();
        request.sign = responseBean.getPaySign();

        try {
            // Both a false return from sendReq and any thrown exception lead to onPayFail.
            if (!msgApi.sendReq(request)) {
                onPayFail();
            }
        } catch (Exception e) {
            onPayFail();
        }
    }

    private void payByWeixin(WeiXinPayReq weiXinPayReq) {

    }

    void onPayFails() {
        LoadingUtil.hideLoading(PayActivity.this);
        ToastUtil.toast("支付失败");
        onPayFail();
    }

    //支付订单失败
    @Override
    public void requestFails(ErrorBean errorMsg) {
        // Shows the server's message first, then hides loading and lets the subclass react through
        // onPayFail.
        ToastUtil.toast(errorMsg.msg);
        LoadingUtil.hideLoading(PayActivity.this);
        onPayFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The code is static, so it carries the WeChat result across activities: 0 means nothing
        // pending, 1 success, any other value failure. Resetting it to 0 below makes each result
        // handled once, so later resumes do not repeat the hook.
        if (MWXPayEntryActivity.WEIXINPAY_RESULT_CODE != 0) {
            if (MWXPayEntryActivity.WEIXINPAY_RESULT_CODE == 1) {
                onPaySuccess(false);
            } else {
                onPayFail();
            }
            MWXPayEntryActivity.WEIXINPAY_RESULT_CODE = 0;
        }
    }

    @Override
    public void bankTransSuccess() {//银行转账-提交凭证成功
        LoadingUtil.hideLoading(PayActivity.this);
        onPaySuccess(true);
    }

    @Override
    public void aliPayInfoData(final PaymentInfoBean.DataBean orderInfo) {
        LoadingUtil.hideLoading(PayActivity.this);
        if (TextUtils.isEmpty(orderInfo.getBody())) {
            ToastUtil.toast("获取订单信息失败");
            onPayFail();
            return;
        }
        // Built here, so the handler uses the Looper of the thread running this callback, and
        // handleMessage runs on that thread.
        handler = new MyHandler(this);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                //获取支付宝返回的结果
                Map<String, String> result = alipay.payV2(orderInfo.getBody(), true);
                //将支付结果发给Handler
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // If onDestroy has already run, this post is still queued, but the cleared weak
                // reference makes handleMessage return without calling any hook.
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // No reference to the thread is kept, so onDestroy cannot stop a payment already in
        // progress; only its result is dropped.
        payThread.start();
    }

    //订单支付成功 true-银行卡支付
    protected abstract void onPaySuccess(boolean bankPayFlag);

    //订单支付失败
    protected abstract void onPayFail();

    //订单支付取消
    protected abstract void onPayCancel();

    // 订单无效 activity需要finish
    protected abstract void onPayInvalid();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops results still queued so that no hook runs after destroy; clearing Master below
            // covers messages posted later.
            handler.removeCallbacksAndMessages(null);//消息队列清空
            handler.Master.clear();
        }
    }

    @Override
    protected PaySignInfoPresenterImpl createPresenter() {
        // The presenter gets this activity both as context and as View, so its answers land in the
        // callbacks above.
        return new PaySignInfoPresenterImpl(PayActivity.this, this);
    }

}
