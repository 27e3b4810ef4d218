/*
 * Sends the two network requests of the compensation screen and routes their asynchronous replies
 * back to the view: loading the initial refund data and submitting the filled-in request. Each
 * send shows the loading indicator on the activity and uses this presenter as the callback. Both
 * onSuccess and onError hide that indicator first. They then branch on the ReqTag given at send
 * time, REFUND_DATA or SUBMIT_APPLY, to choose which view method gets the result.
 */
package com.renrevex.order_module.compensate;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;
import com.renrevex.order_module.after_sales.bean.request.RefundInitRequestBean;
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean;
import com.renrevex.order_module.compensate.config.ICompensateNetConfig;

public class CompensatePresenter extends MMHBasePresenter<ICompensateView> implements IResponseCallback, ICompensateNetConfig {

    protected RequestManager allOrderModel;

    private ICompensateView view;
    private MMHBaseActivity mmhBaseActivity;

    public CompensatePresenter(MMHBaseActivity mmhBaseActivity, ICompensateView view) {
        this.mmhBaseActivity = mmhBaseActivity;
        this.view = view;
        allOrderModel = RequestManager.get();
    }

    public void queryCompenData(RefundInitRequestBean refundInitRequestBean) {
        LoadingUtil.showLoading(mmhBaseActivity);
        // The REFUND_DATA tag is what the callbacks below match to send this reply to dataResponse
        // or to the error views.
        RequestManager.get().async(new ReqTag(REFUND_DATA),
                MMHOrderApiServiceImpl.get().initRefund(refundInitRequestBean), this);
    }

    public void submitRefund(SubmitRefundRequestBean submitRefundRequestBean) {
        LoadingUtil.showLoading(mmhBaseActivity);
        RequestManager.get().async(new ReqTag(SUBMIT_APPLY),
                MMHOrderApiServiceImpl.get().submitRefundOrder(submitRefundRequestBean), this);
    }


    @Override
    public void onSuccess(ReqTag tag, Object o) {
        // Hiding comes before the null-view check, so the indicator is removed on every success
        // reply, even when no view is left to update.
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view == null) {
            return;
        }
        switch (tag.getTag()) {
            case REFUND_DATA:
                // A reply of another type does nothing and breaks out. A RefundInitBean without
                // data shows the server-error view instead of passing null to dataResponse.
                if (o instanceof RefundInitBean) {
                    RefundInitBean refundInitBean = (RefundInitBean) o;
                    if (refundInitBean == null || refundInitBean.getData() == null) {
                        view.serverExption();
                    } else {
                        view.dataResponse(refundInitBean.getData());
                        return;
                    }
                }
                break;
            case SUBMIT_APPLY:
                // A submit reply with data sends the user to the new refund's details. One without
                // data only shows its return message as a toast.
                if (o instanceof RefundOrderDetailsBean) {
                    RefundOrderDetailsBean detailsBean = ((RefundOrderDetailsBean) o);
                    if (detailsBean == null || detailsBean.getData()==null) {
                        ToastUtil.toast(detailsBean.getReturnMsg());
                    } else {
                        view.jump2RefundDetails(detailsBean.getData());
                    }
                    return;
                }
        }
    }


    @Override
    public void onError(ReqTag tag, ErrorBean message) {
        // The indicator is hidden here as well, so a failed request never leaves it on screen.
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view != null) {
            switch (tag.getTag()) {
                case REFUND_DATA:
                    // For the initial load, code -1 goes to serverExption and any other code to
                    // showNetEorrorView. In the activity, both show a tip view whose tap re-sends
                    // the query.
                    if (message.code == -1) {
                        view.serverExption();
                    } else {
                        view.showNetEorrorView();
                    }
                    break;
                case SUBMIT_APPLY:
                    // A failed submit keeps the form as it is and only shows the message.
                    ToastUtil.toast(message.msg);
                    break;
            }
        } else {
            // With no view left, the error message is still toasted, whatever the tag.
            ToastUtil.toast(message.msg);
        }
    }
}
