/*
 * Runs the settlement page's two network calls, loading order info and submitting the order, and
 * reports the results to an ISettlementView. Each call shows the loading indicator on the activity
 * first, and both the success and error callbacks hide it before doing anything else, so the
 * indicator does not stay up after a request ends. Results reach the view only when it is
 * non-null, and some errors are handled here as toasts instead.
 */
package com.renrevex.order_module.settlement.presenter;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.bean.settlement.SettlementBean;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmBean;
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmParamsBean;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.OrderModuleApiService;
import com.renrevex.order_module.settlement.contract.ISettlementView;

/**
 * 结算页数据请求
 */
public class SettlementPresenter {
    /**
     * Used only as the host for the loading indicator.
     */
    private MMHBaseActivity activity;
    private ISettlementView view;

    public SettlementPresenter(MMHBaseActivity activity, ISettlementView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * 获取结算页数据
     */
    public void mainRequest(SettlementParamsBean paramsBean) {
        LoadingUtil.showLoading(activity);
        // The service proxy is created from the shared RequestManager on each request.
        OrderModuleApiService settlementApiService = RequestManager.get().create(OrderModuleApiService.class);
        RequestManager.get().async(settlementApiService.queryOrderInfo(paramsBean), new IResponseCallback<SettlementBean>() {
            @Override
            public void onSuccess(ReqTag reqTag, SettlementBean data) {
                LoadingUtil.hideLoading(activity);
                if (SettlementPresenter.this.view != null) {
                    // data must be non-null; only its inner getData payload goes to the view.
                    SettlementPresenter.this.view.mainResponse(data.getData());
                }
            }

            @Override
            public void onError(ReqTag reqTag, ErrorBean errorBean) {
                LoadingUtil.hideLoading(activity);
                // 提示“请先添加地址管理”时转去添加地址
                if ("请先添加地址管理".equals(errorBean.msg)) {
                    if (SettlementPresenter.this.view != null) {
                        SettlementPresenter.this.view.addAddress();
                    }
                } else {
                    // Any other error is shown as a toast first and then passed to the view.
                    ToastUtil.toast(errorBean.msg);
                    if (SettlementPresenter.this.view != null) {
                        SettlementPresenter.this.view.error(errorBean);
                    }
                }
            }
        });
    }

    /**
     * 提交订单
     */
    public void confirmOrder(SettlementConfirmParamsBean paramsBean) {
        LoadingUtil.showLoading(activity);
        OrderModuleApiService settlementApiService = RequestManager.get().create(OrderModuleApiService.class);
        RequestManager.get().async(settlementApiService.confirmOrder(paramsBean), new IResponseCallback<SettlementConfirmBean>() {
            @Override
            public void onSuccess(ReqTag reqTag, SettlementConfirmBean data) {
                LoadingUtil.hideLoading(activity);
                if (SettlementPresenter.this.view != null) {
                    SettlementPresenter.this.view.confirmOrderSuccess(data.getData());
                }
            }

            @Override
            public void onError(ReqTag reqTag, ErrorBean errorBean) {
                LoadingUtil.hideLoading(activity);
                // Server code "002011" with a view present goes to confirmOrderError without a
                // toast; any other error, or a null view, only shows the message as a toast.
                if (SettlementPresenter.this.view != null && "002011".equals(errorBean.serverCode)) {
                    SettlementPresenter.this.view.confirmOrderError();
                } else {
                    ToastUtil.toast(errorBean.msg);
                }
            }
        });
    }

}
