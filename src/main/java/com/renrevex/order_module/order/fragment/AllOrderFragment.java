/*
 * Shows one tab's orders in a RecyclerView wrapped in a pull-to-refresh layout. The presenter
 * fetches pages for tabType and reports back through updateOrderList or one of the three error
 * callbacks. A refresh is triggered on first visibility, by pulling, by a retry tap on the tip
 * view, on resume or unhide when isOnResumeSplashViews allows it, and after a delete or
 * confirm-receive done through OrderManger. The countdown manager is created on the first refresh,
 * paused in onStop and released together with the adapter and tip view in onDestroyView.
 */
package com.renrevex.order_module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.OrderManger;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderListFragment;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.presenter.AllOrderPresenter;
import com.renrevex.order_module.order.view.AllOrderView;
import com.renrevex.order_module.order.waitpaytimer.WaitTimerManager;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import java.util.List;

/**
 * Title: 各种状态的订单列表（全部，待支付，待收货，。。。）
 */
public class AllOrderFragment extends OrderBaseFragment implements BaseRecyclerAdapter.OnItemClickListener, OrderManger.OrderMangerListener, IOrderStatu, IOrderListFragment,
        AllOrderView {
    /**
     * Assigned in initView. This is the list, while rvAllorderList is the SmartRefreshLayout
     * around it.
     */
    RecyclerView xRecyclerView;
    SmartRefreshLayout rvAllorderList;
    private AllOrderAdapter mAdapter;
    private AllOrderPresenter presenter;
    private WaitTimerManager waitTimerManager;
    private TipViewManager tipViewManager;
    private OrderManger allOrderClickManager;
    /**
     * Stays true until the first onResume finishes, so that resume does not refresh; the first
     * load comes from onFirstUserVisible instead.
     */
    private boolean isFirstVisible = true;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        xRecyclerView = view.findViewById(R.id.listView);
        rvAllorderList = view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The OrderManger handles the item buttons, and this fragment is passed as its listener so
        // a delete or confirm-receive triggers a reload.
        presenter = new AllOrderPresenter(this, this);
        //========================运行管理====================================
        allOrderClickManager = new OrderManger(getContext(), this);
        //////////////////初始化适配器和RecyclerView/////////////////
        initAdapter();
    }

    private void initAdapter() {
        //recycler初始化
        xRecyclerView.setVisibility(View.GONE);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new AllOrderAdapter(activity);
        xRecyclerView.setAdapter(mAdapter);
        //加载更多
        rvAllorderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page for the same tab type; the result arrives through the
                // presenter's callbacks.
                presenter.loadMoreOrderList(tabType);
            }
        });
        rvAllorderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling passes false, so no loading dialog is shown, because the pull header
                // already indicates progress.
                splashDatas(false);
            }
        });
        // 点击
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * 请求并刷新数据
     *
     * @param showLoading 是否显示加载弹框
     */
    @Override
    public synchronized void splashDatas(boolean showLoading) {
        //加载弹框
        if (showLoading) {
            // In the error callbacks shown here, the dialog is hidden again with
            // LoadingUtil.hideLoading.
            LoadingUtil.showLoading(this);
        }
        presenter.refreshOrderList(tabType);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Showing the dialog and then calling splashDatas(false) has the same effect as
        // splashDatas(true).
        LoadingUtil.showLoading(this);
        splashDatas(false);
    }


    @Override
    public void updateOrderList(List<OrderDataBean.DataBeanX.DataBean> items, boolean isLoadMore, boolean isRefresh) {
        // The result is asynchronous, and onDestroyView nulls mAdapter, so a result that arrives
        // after the view is gone is dropped here.
        if (xRecyclerView == null || mAdapter == null) return;
        xRecyclerView.setVisibility(View.VISIBLE);
        // Ends whichever of the pull header or load-more footer is still animating.
        rvAllorderList.closeHeaderOrFooter();
        //隐藏无网络页面
        if (tipViewManager != null) tipViewManager.hideTipView();
        //适配器更新数据
        if (isRefresh) {
            // A refresh replaces the old items, while a load-more only appends to them.
            mAdapter.clear();
            // Created once per view and bound to this list and adapter. onDestroyView nulls it, so
            // a recreated view builds a new one.
            if (waitTimerManager == null) {
                // 等待付款倒计时管理
                waitTimerManager = new WaitTimerManager(xRecyclerView, activity, mAdapter);
            }
            //===========按钮点击事件，交给allOrderClickManager处理==============================//
            if (presenter != null) {
                // The button listener is set again on every refresh, routing item button clicks to
                // OrderManger.
                mAdapter.setOnButtonClickListener(allOrderClickManager);
            }
            // recyclerview 滚动到首位
            xRecyclerView.scrollToPosition(0);
        }
        // When isLoadMore is false, the footer is marked as having no more data, so pulling up
        // stops asking for pages; a full page clears the mark again.
        rvAllorderList.setNoMoreData(!isLoadMore);
        // 重置数据并开启倒计时
        if (waitTimerManager != null) waitTimerManager.onRest();
        // 添加数据
        mAdapter.addItems(items);

    }

    /**
     * 初始化无网络页面
     */
    private TipViewManager getTipViewManager() {
        // Built lazily on first use with a top setting of 30, and reused until onDestroyView
        // releases it.
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.build();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int type) {
                    // Ignores the tap if the fragment is no longer attached. Otherwise it retries
                    // with the loading dialog shown.
                    if (activity == null || !isAdded()) return;
                    //数据获取失败
                    splashDatas(true);
                }
            });
        }
        return tipViewManager;
    }

    @Override
    public void showNetEorrorView(boolean isLoadMore) {
        // The tip view, with a code for each failure kind, appears only when isLoadMore is true.
        // With false, the callback only hides loading and closes the header or footer.
        if (rvAllorderList == null) return;
        LoadingUtil.hideLoading(this);
        rvAllorderList.closeHeaderOrFooter();
        if (isLoadMore) getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption(boolean isLoadMore) {
        if (rvAllorderList == null) return;
        LoadingUtil.hideLoading(this);
        rvAllorderList.closeHeaderOrFooter();
        if (isLoadMore) getTipViewManager().showTipView(1002);
    }

    @Override
    public void showNoDataView(boolean isLoadMore) {
        if (rvAllorderList == null) return;
        LoadingUtil.hideLoading(this);
        rvAllorderList.closeHeaderOrFooter();
        if (isLoadMore) getTipViewManager().showTipView(3007);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the very first resume. Later resumes refresh only when the status flag is set or
        // the list is empty.
        if (isOnResumeSplashViews() && !isFirstVisible) {
            onResumeView();
        }
        isFirstVisible = false;
    }

    /***
     * Fragment 可见时调用
     */
    private void onResumeView() {
        splashDatas(true);
        // Clears the flag after refreshing, so the next resume does not reload again unless the
        // status is marked as changed once more.
        setOrderStatusChange(false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies the same refresh check when the fragment is shown again through show or hide
        // rather than resumed.
        if (!hidden && isOnResumeSplashViews()) {
            //可见调用
            onResumeView();
        }
    }


    @Override
    public boolean isOnResumeSplashViews() {
        // Example: an empty adapter returns !isFirstVisible(), and so does a set status flag. A
        // non-empty list with no flag returns false.
        if (isOrderStatusChange() || (mAdapter != null && mAdapter.getItemCount() == 0)) return !isFirstVisible();
        else return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts the countdown timer that onStop paused.
        if (waitTimerManager != null && waitTimerManager.getWaitTimerUtil() != null) {
            waitTimerManager.getWaitTimerUtil().initTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (waitTimerManager != null) waitTimerManager.onPause();
        if (mAdapter != null) mAdapter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each manager is released and nulled, so late callbacks hit the null guards instead of
        // using dead views.
        if (waitTimerManager != null) {
            waitTimerManager.onDestory();
            waitTimerManager = null;
        }
        if (mAdapter != null) {
            mAdapter.onDestory();
            mAdapter = null;
        }
        if (tipViewManager != null) {
            tipViewManager.onDestory();
            tipViewManager = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any dialog that OrderManger has open, both here and in onDestroy.
        if (allOrderClickManager != null) allOrderClickManager.onDismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (allOrderClickManager != null) allOrderClickManager.onDismissDialog();
    }

    @Override
    public void onItemClick(int position, Object model) {
        // Opens the order detail with the order's id and status; models of any other type are
        // ignored.
        if (model instanceof OrderDataBean.DataBeanX.DataBean) {
            OrderDataBean.DataBeanX.DataBean bean = (OrderDataBean.DataBeanX.DataBean) model;
            AppJumpUtil.jumpOrderDetails(activity, bean.getOrderId(), bean.getStatus());
        }
    }

    @Override
    public void deleteOrderSuccess() {
        // Reloads the tab with the loading dialog shown, so the deleted order disappears from the
        // list.
        splashDatas(true);
    }

    @Override
    public void confirmReceiveSuccess() {
        splashDatas(true);
    }
}
