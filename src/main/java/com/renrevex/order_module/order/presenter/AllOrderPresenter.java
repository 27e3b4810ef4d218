/*
 * Builds paged order-list queries and routes their results to an AllOrderView. refreshOrderList
 * and loadMoreOrderList both send a request to the order API through the shared RequestManager,
 * with this presenter as the callback, and tag it as refresh or load-more. onSuccess uses that tag
 * to tell the view whether the rows replace or extend the list. mPageNumber is shared between the
 * request builders and the success callback: requests read it and only a success moves it forward.
 */
package com.renrevex.order_module.order.presenter;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseFragment;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderListConfig;
import com.renrevex.order_module.order.view.AllOrderView;

import java.util.HashMap;
import java.util.Map;

public class AllOrderPresenter implements IOrderListConfig, IResponseCallback {

    /**
     * Used both as the requested page size and as the full-page test: a page holding exactly 20
     * rows is taken to mean another page may follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based number of the next page to request; refresh resets it to 1 and each success
     * callback adds one.
     */
    private int mPageNumber = 1;
    private AllOrderView view;
    private MMHBaseFragment baseFragment;
    private RequestManager allOrderModel;

    public AllOrderPresenter(MMHBaseFragment baseFragment, AllOrderView view) {
        this.baseFragment = baseFragment;
        this.view = view;
        allOrderModel = RequestManager.get();
    }

    /**
     * 加载更多
     *
     * @param orderStatus
     */
    public void loadMoreOrderList(int orderStatus) {
        // Sends the current mPageNumber without changing it; onSuccess advances it, so a failed
        // load-more asks for the same page again. An orderStatus of 0 sends no status key, so no
        // status filter is applied.
        Map<String, String> parmer = new HashMap<>();
        parmer.put("pageSize", String.valueOf(PAGE_SIZE));
        parmer.put("pageNum", String.valueOf(mPageNumber));
        if (orderStatus != 0) {
            parmer.put("status", String.valueOf(orderStatus));
        }
        allOrderModel.async(new ReqTag(ORDER_LIST_LOADMORE), MMHOrderApiServiceImpl.get().queryOrder(parmer), this);
    }

    /**
     * 刷新
     *
     * @param orderStatus
     */
    public void refreshOrderList(int orderStatus) {
        // After a successful refresh this becomes 2, so the following load-more asks for page 2.
        mPageNumber = 1;
        Map<String, String> parmer = new HashMap<>();
        parmer.put("pageSize", String.valueOf(PAGE_SIZE));
        parmer.put("pageNum", String.valueOf(mPageNumber));
        if (orderStatus != 0) {
            parmer.put("status", String.valueOf(orderStatus));
        }
        allOrderModel.async(new ReqTag(ORDER_LIST_REFRESH), MMHOrderApiServiceImpl.get().queryOrder(parmer), this);
    }

    @Override
    public void onSuccess(ReqTag tag, Object response) {
        // The loading indicator is hidden before the view check, so it is cleared even when no
        // view is attached.
        LoadingUtil.hideLoading(baseFragment);
        if (view != null) {
            switch (tag.getTag()) {
                case ORDER_LIST_REFRESH:
                    if (response instanceof OrderDataBean) {
                        OrderDataBean orderDataBean = (OrderDataBean) response;
                        if (orderDataBean != null && orderDataBean.getData() != null && orderDataBean.getData().getData() != null && orderDataBean.getData().getData().size() > 0) {
                            // hasNextPage example: 20 rows gives true, 13 rows gives false; the
                            // last argument true marks the rows as a refresh.
                            view.updateOrderList(orderDataBean.getData().getData(), (orderDataBean.getData().getData().size() == PAGE_SIZE) ? true : false, true);
                        } else {
                            // A refresh with no rows, or with missing data, shows the empty state
                            // with isRefresh true.
                            view.showNoDataView(true);
                        }
                    }
                    // The page number advances even when the result is empty or is not an
                    // OrderDataBean.
                    mPageNumber++;
                    break;
                case ORDER_LIST_LOADMORE:
                    if (response instanceof OrderDataBean) {
                        OrderDataBean orderDataBean = (OrderDataBean) response;
                        if (orderDataBean != null && orderDataBean.getData() != null && orderDataBean.getData().getData() != null && orderDataBean.getData().getData().size() > 0) {
                            view.updateOrderList(orderDataBean.getData().getData(), (orderDataBean.getData().getData().size() == PAGE_SIZE) ? true : false, false);
                        } else {
                            // An empty load-more passes false, so the view can tell it apart from
                            // an empty first page.
                            view.showNoDataView(false);
                        }
                    }
                    mPageNumber++;
                    break;
            }
        }
    }

    @Override
    public void onError(ReqTag tag, ErrorBean bean) {
        // Errors from both requests hide the loading indicator, end the view's loading state and
        // show the server message as a toast. A failed refresh also shows the error tip: code -1
        // is a server exception, any other code a network error.
        LoadingUtil.hideLoading(baseFragment);
        if (view != null) {
            if (bean.code == -1) view.serverExption(tag.getTag() == ORDER_LIST_REFRESH);
            else view.showNetEorrorView(tag.getTag() == ORDER_LIST_REFRESH);
        }
        ToastUtil.toast(bean.msg);
    }
}
