/*
 * Fetches one order's details over the network and passes the outcome to a view. queryOrderDetail
 * shows a loading indicator, then sends an asynchronous request tagged ORDER_DETAILS with this
 * presenter as its callback. onSuccess and onError both hide the indicator first, then pass either
 * the payload's data or an error to the view.
 */
package com.renrevex.order_module.orderdetail;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean;

public class OrderDetailsPresenter implements IOrderDetailsConfig, IResponseCallback {
    private IOrderDetailView view;
    private MMHBaseActivity baseActivity;
    private RequestManager allOrderModel = RequestManager.get();

    public OrderDetailsPresenter(MMHBaseActivity baseActivity, IOrderDetailView view) {
        this.baseActivity = baseActivity;
        this.view = view;
    }

    /***
     * 查询订单详情
     */
    public void queryOrderDetail(String orderId) {
        // A null id returns before the loading indicator appears, so there is nothing to hide
        // later.
        if (orderId == null) return;
        LoadingUtil.showLoading(baseActivity);
        allOrderModel.async(new ReqTag(ORDER_DETAILS), MMHOrderApiServiceImpl.get().queryOrderDetail(orderId), this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object data) {
        LoadingUtil.hideLoading(baseActivity);
        if (view == null) return;
        // A response is dropped without reaching the view if its tag is not ORDER_DETAILS or its
        // data is not an OrderDetailBean.
        if (tag.getTag() == ORDER_DETAILS) {
            if (data instanceof OrderDetailBean) {
                OrderDetailBean orderDetailBean = (OrderDetailBean) data;
                if (orderDetailBean != null && orderDetailBean.getData() != null) {
                    view.orderDetailDataResponse(orderDetailBean.getData());
                } else {
                    // A success with no data becomes an error with code -1, which the activity's
                    // error handler tells apart from other failures.
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.code = -1;
                    errorBean.msg = "服务端数据错误";
                    view.error(errorBean);
                }
            }
        }
    }

    @Override
    public void onError(ReqTag tag, ErrorBean bean) {
        LoadingUtil.hideLoading(baseActivity);
        if (view == null) return;
        // Request failures are toasted here as well as passed on, while the code -1 case only
        // reaches the view.
        ToastUtil.toast(bean.msg);
        view.error(bean);
    }

}
