/*
 * Requests the payment-init data for an order, showing a loading indicator until a reply arrives.
 * Acting as its own response callback, it passes the response DataBean to the view, or reports a
 * failure with the server message or a fixed text.
 */
package com.renrevex.order_module.pay.presenter;

import android.app.Activity;

import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.pay.contract.ChoosePayWayContract;

/**
 * 功能定义：ChoosePayWayPresenter 选择支付方式的model处理方式
 */
public class ChoosePayWayPresenter extends MMHBasePresenter<ChoosePayWayContract.View> implements IResponseCallback {
    ChoosePayWayContract.View choosePayWayView;
    RequestManager paySignInfoViewModel;
    /**
     * Used only to show and hide the loading indicator.
     */
    private Activity context;

    public ChoosePayWayPresenter(Activity context, ChoosePayWayContract.View choosePayWayView) {
        this.context = context;
        this.choosePayWayView = choosePayWayView;
        this.paySignInfoViewModel = RequestManager.get();
    }

    public void getPaymentInit(String orderId,int shopId){
        LoadingUtil.showLoading(this.context);
        // The shop id is sent as a string, and this presenter receives the reply through onSuccess
        // or onError.
        paySignInfoViewModel.async(MMHOrderApiServiceImpl.get().paymentInit(orderId,String.valueOf(shopId)),this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object response) {
        // Loading is hidden before the view null check, so the indicator clears even when the view
        // has been released.
        LoadingUtil.hideLoading(this.context);
        if(choosePayWayView == null) return;
        //请求成功
        if(response instanceof ConfirmOrderResponseBean){
            ConfirmOrderResponseBean result = (ConfirmOrderResponseBean) response;
            if(result.getData() != null){
                ConfirmOrderResponseBean.DataBean dataBean = result.getData();
                choosePayWayView.paymentInitDataResponse(dataBean);
                return;
            }
        }
        // Reached when the response is not a ConfirmOrderResponseBean or its data is null. Any
        // NetBaseBean supplies its returnMsg here whether or not it reports success.
        ErrorBean errorBean = new ErrorBean();
        if(response instanceof NetBaseBean) errorBean.msg = ((NetBaseBean) response).getReturnMsg();
        else errorBean.msg = "服务端错误";
        choosePayWayView.requestFails(errorBean);
    }

    @Override
    public void onError(ReqTag tag, ErrorBean errorBean) {
        // Network errors pass the library's ErrorBean to the view unchanged.
        LoadingUtil.hideLoading(context);
        if(choosePayWayView == null) return;
        choosePayWayView.requestFails(errorBean);
    }
}
