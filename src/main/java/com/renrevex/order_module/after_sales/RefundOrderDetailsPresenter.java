/*
 * Presenter for the refund detail screen that loads a refund's details or cancels it through the
 * order API service. Both calls go through RequestManager.async with this presenter as the
 * callback. Each call shows the loading indicator and is tagged with an id from
 * IRefundOrderDetailsConfig. onSuccess and onError switch on that tag to pick the view method, and
 * they always hide the loading indicator first, even when the view is null.
 */
package com.renrevex.order_module.after_sales;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;

/**
 * 退款详情接口
 */
public class RefundOrderDetailsPresenter extends MMHBasePresenter<RefundOrderDetailsView> implements IRefundOrderDetailsConfig, IResponseCallback {

    private RefundOrderDetailsView view;
    protected RequestManager allOrderModel;
    private MMHBaseActivity baseActivity;

    public RefundOrderDetailsPresenter(MMHBaseActivity baseActivity,
                                       RefundOrderDetailsView view) {
        this.baseActivity = baseActivity;
        this.view = view;
        allOrderModel = RequestManager.get();
    }

    public void queryRefundOrderDetail(String refund_id) {
        // A null id returns silently, with no loading indicator and no request.
        if (refund_id == null) return;
        LoadingUtil.showLoading(baseActivity);
        // The tag is the only thing that separates this result from a cancel result, since both
        // share this callback.
        allOrderModel.async(new ReqTag(REFUND_ORDER_DETAILS),
                MMHOrderApiServiceImpl.get().queryRefudnOrderDetail(refund_id),
                this);
    }

    /**
     * 取消退款
     */
    public void cancelRefundOrder(String refund_id) {
        if (refund_id == null) return;
        LoadingUtil.showLoading(baseActivity);
        allOrderModel.async(new ReqTag(CANCEL_REFUND_ORDER),
                MMHOrderApiServiceImpl.get().cancelRefudnOrder(refund_id),
                this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object data) {
        LoadingUtil.hideLoading(baseActivity);
        if (view != null) {
            switch (tag.getTag()) {
                case REFUND_ORDER_DETAILS:
                    // Data of any other type is ignored, so the view gets no callback at all.
                    if (data instanceof RefundOrderDetailsBean) {
                        RefundOrderDetailsBean refundOrderDetailsBean = (RefundOrderDetailsBean) data;
                        // A payload with no inner data is shown as a server error.
                        if (refundOrderDetailsBean == null || refundOrderDetailsBean.getData() == null) {
                            view.serverExption();
                        } else {
                            view.dataResponse(refundOrderDetailsBean.getData());
                        }
                    }
                    break;

                case CANCEL_REFUND_ORDER:
//                    取消成功
                    view.cancelRefundOrderSuccess();
                    break;
            }

        }
    }


    @Override
    public void onError(ReqTag tag, ErrorBean errorBean) {
        LoadingUtil.hideLoading(baseActivity);
        if (view != null) {
            switch (tag.getTag()) {
                case REFUND_ORDER_DETAILS:
                    // Code -1 maps to the server-error view; every other code maps to the
                    // network-error view.
                    if (errorBean.code == -1) {
                        view.serverExption();
                    } else {
                        view.showNetEorrorView();
                    }
                    break;
                case CANCEL_REFUND_ORDER:
                    // A failed cancel only shows the message as a toast; the view is not notified.
                    ToastUtil.toast(errorBean.msg);
                    break;
            }

        } else {
            // With no view, errors still reach the user as a toast, but successes are dropped.
            ToastUtil.toast(errorBean.msg);
        }
    }


}
