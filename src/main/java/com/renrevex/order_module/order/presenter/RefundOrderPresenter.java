/*
 * Loads the refund-order list page by page and reports results to a RefundOrderView. Refresh and
 * load-more send the same ORDER_REFUND tag, so the callbacks use mPageNumber to tell them apart:
 * page 1 means a refresh. Load-more raises the page before it sends the request, and a failure
 * lowers it again. Each response ends with requestComplete when a view is present.
 */
package com.renrevex.order_module.order.presenter;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderListConfig;
import com.renrevex.order_module.order.view.RefundOrderView;

public class RefundOrderPresenter extends MMHBasePresenter<RefundOrderView> implements IResponseCallback, IOrderListConfig {

    private static final int PAGE_SIZE = 20;
    /**
     * Page number of the most recent request; 1 marks a refresh in both callbacks.
     */
    private int mPageNumber = 1;
    private RefundOrderView view;
    private MMHBaseActivity mmhBaseActivity;
    protected RequestManager allOrderModel;

    public RefundOrderPresenter(MMHBaseActivity mmhBaseActivity, RefundOrderView view) {
        this.mmhBaseActivity = mmhBaseActivity;
        this.view = view;
        allOrderModel = RequestManager.get();
    }

    public void loadMoreOrderList() {
        // Advances to the next page before requesting.
        mPageNumber++;
        allOrderModel.async(new ReqTag(ORDER_REFUND), MMHOrderApiServiceImpl.get().queryRefundOrder(mPageNumber, PAGE_SIZE), this);
    }

    public void refreshOrderList() {
        mPageNumber = 1;
        // Resets to page 1 before the request, so a refresh that follows any number of load-mores
        // starts over.
        allOrderModel.async(new ReqTag(ORDER_REFUND), MMHOrderApiServiceImpl.get().queryRefundOrder(mPageNumber, PAGE_SIZE), this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object response) {
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view != null) {
            switch (tag.getTag()) {
                case ORDER_REFUND:
                    if (response instanceof OrderDataBean) {
                        OrderDataBean orderDataBean = (OrderDataBean) response;
                        if (orderDataBean != null && orderDataBean.getData() != null && orderDataBean.getData().getData() != null && orderDataBean.getData().getData().size() != 0) {
                            // Example: a full page of 20 rows on page 3 calls
                            // updateOrderList(rows, true, false).
                            view.updateOrderList(orderDataBean.getData().getData(), (orderDataBean.getData().getData().size() == PAGE_SIZE) ? true : false, mPageNumber == 1 ? true : false);
                        } else {
                            // An empty later page shows nothing; the list is left as it was and
                            // only requestComplete follows.
                            if (mPageNumber == 1) {
                                view.showNoDataView();
                            }
                        }
                    }
                    break;
            }
            // Called after every ORDER_REFUND or other tagged success while a view is attached, so
            // the view can end its refresh or load-more state.
            view.requestComplete();
        }
    }

    @Override
    public void onError(ReqTag tag, ErrorBean bean) {
        LoadingUtil.hideLoading(mmhBaseActivity);
        if (view != null) {
            // Only a failed first page replaces the list with an error view; a failed later page
            // only ends the loading state.
            if (mPageNumber == 1) {
                if (bean.code == -1) {
                    view.serverExption();
                } else {
                    view.showNetEorrorView();
                }
            }
            view.requestComplete();
        } else {
            // The server message is shown as a toast only when no view is attached.
            ToastUtil.toast(bean.msg);
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (mPageNumber > 1) mPageNumber--;
    }
}
