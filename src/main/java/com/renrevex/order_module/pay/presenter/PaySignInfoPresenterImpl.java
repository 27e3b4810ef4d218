/*
 * Fetches the payment signing data for a request and dispatches it by payment type. The Alipay
 * data, the WeChat sub-object or a bank-transfer success go to matching view callbacks, and
 * everything else becomes a failure. Unlike ChoosePayWayPresenter, it shows no loading indicator,
 * so the caller handles progress display.
 */
package com.renrevex.order_module.pay.presenter;

import android.content.Context;

import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.pay.bean.PaymentInfoBean;
import com.renrevex.order_module.pay.bean.request.PayInfoRequestBean;
import com.renrevex.order_module.pay.config.IPayUtilConfig;
import com.renrevex.order_module.pay.contract.PaySignInfoContract;

/**
 * 功能定义：PaySignInfoPresenterImpl
 */
public class PaySignInfoPresenterImpl extends MMHBasePresenter<PaySignInfoContract.View> implements IResponseCallback, IPayUtilConfig {
    PaySignInfoContract.View paySignInfoView;
    RequestManager paySignInfoViewModel;
    /**
     * Stored but not read by any code in this class.
     */
    private Context context;

    public PaySignInfoPresenterImpl(Context context, PaySignInfoContract.View paySignInfoView) {
        this.context = context;
        this.paySignInfoView = paySignInfoView;
        this.paySignInfoViewModel = RequestManager.get();
    }

    /**
     * 获取支付信息字符串
     * */
    public void getSignOrderInfo(PayInfoRequestBean requestBean){
        // The presenter is its own callback, so the reply comes back through onSuccess or onError
        // below.
        paySignInfoViewModel.async(MMHOrderApiServiceImpl.get().payment(requestBean),this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object response) {
        if(paySignInfoView == null) return;
        //请求成功
        if(response instanceof PaymentInfoBean){
            PaymentInfoBean result = (PaymentInfoBean) response;
            if(result.getData() != null){
                PaymentInfoBean.DataBean dataBean = result.getData();
                // The type codes are the PAY_WAY_* constants inherited from IPayUtilConfig, and
                // Alipay receives the whole DataBean.
                if(dataBean.getPaymentType() == PAY_WAY_ALIPAY) {
                    paySignInfoView.aliPayInfoData(result.getData());
                    return;
                }else if(dataBean.getPaymentType() == PAY_WAY_WEIXIN && dataBean.getWxPayment() != null){
                    paySignInfoView.weixinPayInfoData(result.getData().getWxPayment());
                    return;
                }else if(dataBean.getPaymentType() == PAY_WAY_BANK_TRANSGER){
                    // Bank transfer needs no signing data, so the view is just told it succeeded.
                    paySignInfoView.bankTransSuccess();
                    return;
                }
                // When no branch matched, such as type 1 without wxPayment or an unknown type,
                // execution falls through to the failure callback below.
            }
        }
        // Reached when the response is not a PaymentInfoBean, its data is null, or no payment
        // type matched. A failed NetBaseBean supplies its returnMsg, and anything else gets the fixed text.
        ErrorBean errorBean = new ErrorBean();
        // Only a NetBaseBean that reports failure supplies its message. A successful one with an
        // unmatched type gets the fixed text.
        if(response instanceof NetBaseBean && !((NetBaseBean) response).isSuccess()) errorBean.msg = ((NetBaseBean) response).getReturnMsg();
        else errorBean.msg = "获取订单支付信息失败";
        paySignInfoView.requestFails(errorBean);
    }

    @Override
    public void onError(ReqTag tag, ErrorBean errorBean) {
        // As in onSuccess, a released view makes the reply a no-op.
        if(paySignInfoView == null) return;
        paySignInfoView.requestFails(errorBean);
    }
}
