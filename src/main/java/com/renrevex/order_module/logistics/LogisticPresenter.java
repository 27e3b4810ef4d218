/*
 * Loads tracking information for either a normal order or a return/exchange and reports both to
 * the view in the same shape. A flag chooses the endpoint and request tag, and the request goes
 * through RequestManager with this object as the callback. A refund response carries one tracking
 * record, which is copied into a one-element list of the normal-order entry type. A loading
 * indicator is shown before the request and hidden at the start of each callback. Errors choose a
 * server-error or network-error state from the error code alone.
 */
package com.renrevex.order_module.logistics;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.logistics.bean.LogisticsBean;
import com.renrevex.order_module.logistics.bean.LogisticsRefundBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticPresenter extends MMHBasePresenter<ILogisticsView> implements IResponseCallback, ILogisticsConfig {

    /**
     * activity实例
     */
    private MMHBaseActivity mmhBaseActivity;
    /**
     * This reference is null-checked at the start of both callbacks.
     */
    private ILogisticsView view;
    protected RequestManager allOrderModel;

    public LogisticPresenter(MMHBaseActivity mmhBaseActivity, ILogisticsView view) {
        super();
        this.mmhBaseActivity = mmhBaseActivity;
        this.view = view;
        this.allOrderModel = RequestManager.get();
    }

    /**
     * 查询物流（普通订单或退换货）
     */
    public void queryLogistics(boolean isRefundLogisticst, String id) {
        LoadingUtil.showLoading(mmhBaseActivity);
        // The flag picks both the API call and the tag, so the success callback knows which
        // response type to expect.
        if (isRefundLogisticst) {
            allOrderModel.async(new ReqTag(REFUND_LOGISTICS), MMHOrderApiServiceImpl.get().queryRefundLogistics(id), this);
        } else {
            allOrderModel.async(new ReqTag(NORMAL_LOGISTICS), MMHOrderApiServiceImpl.get().queryLogistics(id), this);
        }
    }

    @Override
    public void onSuccess(ReqTag reqTag, Object o) {
        // The indicator is hidden first so it clears even when no view is attached.
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view == null) {
            return;
        }
        switch (reqTag.getTag()) {
            case NORMAL_LOGISTICS:
                // A response of another type is dropped without notifying the view.
                if (o instanceof LogisticsBean) {
                    LogisticsBean logisticsBean = (LogisticsBean) o;
                    if (logisticsBean != null && logisticsBean.getData() != null) {
                        // For normal orders the item list and tracking list are passed on directly
                        // from the response data.
                        view.logisticsDataResponse(logisticsBean.getData().getOrderItemList(), logisticsBean.getData().getOrderLogisticsList());
                    } else {
                        view.serverExption();
                    }
                }
                break;
            case REFUND_LOGISTICS:
                if (o instanceof LogisticsRefundBean) {
                    LogisticsRefundBean logisticsRefundBean = (LogisticsRefundBean) o;
                    if (logisticsRefundBean != null && logisticsRefundBean.getData() != null) {
                        // Only the tracking number, courier code, result and courier name are
                        // copied; other fields of the new entry keep their defaults.
                        LogisticsBean.DataBeanX.OrderLogisticsListBean orderLogisticsListBean = new LogisticsBean.DataBeanX.OrderLogisticsListBean();
                        orderLogisticsListBean.setLogisticsNo(logisticsRefundBean.getData().getLogisticsNo());
                        orderLogisticsListBean.setLogisticsType(logisticsRefundBean.getData().getLogisticsType());
                        orderLogisticsListBean.setResult(logisticsRefundBean.getData().getResult());
                        orderLogisticsListBean.setLogisticsTypeName(logisticsRefundBean.getData().getLogisticsTypeName());
                        // The single record is wrapped in a list so it fits the same view method
                        // the normal-order path uses.
                        List<LogisticsBean.DataBeanX.OrderLogisticsListBean> orderLogisticsListBeanList = new ArrayList<LogisticsBean.DataBeanX.OrderLogisticsListBean>();
                        orderLogisticsListBeanList.add(orderLogisticsListBean);
                        view.logisticsDataResponse(logisticsRefundBean.getData().getOrderItemList(), orderLogisticsListBeanList);
                    } else {
                        view.serverExption();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ReqTag reqTag, ErrorBean errorBean) {
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view == null) {
            // Without a view the error message still appears as a toast.
            ToastUtil.toast(errorBean.msg);
            return;
        }
        // Errors are not routed by tag, so both queries share this mapping: -1 means a server
        // error, any other code a network error.
        if (errorBean.code == -1) {
            view.serverExption();
        } else {
            view.showNetEorrorView();
        }

    }
}
