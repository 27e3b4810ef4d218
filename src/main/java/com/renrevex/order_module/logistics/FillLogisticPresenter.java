/*
 * Drives the return-logistics form by fetching the courier company list and submitting a tracking
 * number. Each is an asynchronous request, tagged with a constant from IFillLogisticsConfig and
 * answered through this object's IResponseCallback methods. A loading indicator is shown before
 * each request and hidden first thing in both callbacks. The result is then routed by tag: the
 * company list or a server-error state, a submit confirmation, or an error toast or tip view.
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
import com.renrevex.order_module.logistics.bean.LogisticsCompanyBean;
import com.renrevex.order_module.logistics.bean.SubmitLogisticsRequestBean;

public class FillLogisticPresenter extends MMHBasePresenter<IFillLogisticsView> implements IResponseCallback, IFillLogisticsConfig {

    /**
     * activity实例
     */
    private MMHBaseActivity mmhBaseActivity;
    /**
     * This separate reference to the view is null-checked at the start of both callbacks before
     * anything touches it.
     */
    private IFillLogisticsView view;
    protected RequestManager fillLogisticsModel;

    public FillLogisticPresenter(MMHBaseActivity mmhBaseActivity, IFillLogisticsView view) {
        super();
        this.mmhBaseActivity = mmhBaseActivity;
        this.view = view;
        this.fillLogisticsModel = RequestManager.get();
    }

    /**
     * 获取物流公司列表
     */
    public void queryLogisticsCompanyList() {
        LoadingUtil.showLoading(mmhBaseActivity);
        fillLogisticsModel.async(new ReqTag(QUERY_LOGISTICS_COMPANY_LIST), MMHOrderApiServiceImpl.get().queryLogisticsCompanyList(), this);
    }

    /**
     * No validation happens here. FillLogisticsInfoActivity checks that the courier code and
     * number are non-empty before calling.
     */
    public void submitFillLogistics(String logisticsNumber, String logisticsType,String orderAfterSaleId) {
        LoadingUtil.showLoading(mmhBaseActivity);
        fillLogisticsModel.async(new ReqTag(SUBMIT), MMHOrderApiServiceImpl.get().updateLogistics(new SubmitLogisticsRequestBean(logisticsNumber, logisticsType,orderAfterSaleId)), this);
    }

    @Override
    public void onSuccess(ReqTag reqTag, Object o) {
        // The indicator is hidden before the view check, so it is dismissed even when no view is
        // attached.
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view == null) {
            return;
        }
        switch (reqTag.getTag()) {
            case QUERY_LOGISTICS_COMPANY_LIST:
                // A response of any other type is dropped silently and the view is not notified.
                if (o instanceof LogisticsCompanyBean) {
                    LogisticsCompanyBean logisticsCompanyBean = (LogisticsCompanyBean) o;
                    // A body whose data is null counts as a server error.
                    if (logisticsCompanyBean != null && logisticsCompanyBean.getData() != null) {
                        view.logisticsCompanyList(logisticsCompanyBean.getData());
                    } else {
                        view.serverExption();
                    }
                }
                break;
            // A successful submit ignores the response body.
            case SUBMIT:
                view.submitSuccess();
                break;
        }
    }

    @Override
    public void onError(ReqTag reqTag, ErrorBean errorBean) {
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view == null) {
            // Without a view the error message still reaches the user as a toast.
            ToastUtil.toast(errorBean.msg);
            return;
        }
        switch (reqTag.getTag()) {
            case QUERY_LOGISTICS_COMPANY_LIST:
                // Code -1 maps to the server-error state; any other code maps to the network-error
                // view.
                if (errorBean.code == -1) {
                    view.serverExption();
                } else {
                    view.showNetEorrorView();
                }
                break;
            case SUBMIT:
                // A failed submit only shows a toast, so the filled-in form stays on screen.
                ToastUtil.toast(errorBean.msg);
                break;
        }
    }
}
