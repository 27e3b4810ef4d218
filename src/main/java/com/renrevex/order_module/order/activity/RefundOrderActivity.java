/*
 * Shows the refund and after-sales order list: a RecyclerView inside a SmartRefreshLayout, fed by
 * RefundOrderPresenter. The initial load, pull-to-refresh and taps on the tip view all call
 * refreshOrderList, and load-more calls loadMoreOrderList. The presenter answers through the
 * RefundOrderView methods. updateOrderList replaces or appends items and sets the no-more-data
 * state. The error and empty methods show a tip view, and requestComplete hides loading and closes
 * the refresh header or footer. Order events of type 0 or 1 from the event bus trigger another
 * refresh.
 */
package com.renrevex.order_module.order.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.RefundOrderAdapter;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.presenter.RefundOrderPresenter;
import com.renrevex.order_module.order.view.RefundOrderView;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RefundOrderActivity extends MMHBasePresenterActivity<RefundOrderView, RefundOrderPresenter> implements RefundOrderView, IOrderStatu {
    /**
     * Built lazily by getTipViewManager; may be null until the first error or empty result.
     */
    private TipViewManager tipViewManager;
    RefundOrderAdapter mAdapter;
    RecyclerView xRecyclerView;
    SmartRefreshLayout rvAllorderList;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_refund);
        MMHTopBarLayout topbar = (MMHTopBarLayout) findViewById(R.id.topbar);
        topbar.setTitle("退款售后");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EventBusManager.register(this);

        xRecyclerView = (RecyclerView) findViewById(R.id.listView);
        rvAllorderList = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected RefundOrderPresenter createPresenter() {
        // The activity is passed twice, for both constructor arguments.
        return new RefundOrderPresenter(this, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter();
        // The first load shows the loading dialog; pull-to-refresh passes false because the
        // refresh header already shows progress.
        splashDatas(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void initAdapter() {
        // The list stays hidden until the first updateOrderList, so error, empty or loading views
        // show on a blank screen.
        xRecyclerView.setVisibility(View.GONE);
        //RecycleView基本配置
        xRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new RefundOrderAdapter(activity);
        xRecyclerView.setAdapter(mAdapter);
        rvAllorderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreOrderList();
            }
        });
        rvAllorderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                splashDatas(false);
            }
        });
    }


    @Override
    public void updateOrderList(List<OrderDataBean.DataBeanX.DataBean> datas, boolean isHasData, boolean isRefresh) {
        getTipViewManager().hideTipView();
        // Guards against a callback arriving before initView has found the views.
        if (xRecyclerView == null) {
            return;
        }
        xRecyclerView.setVisibility(View.VISIBLE);
        rvAllorderList.closeHeaderOrFooter();
        if (tipViewManager != null) {
            tipViewManager.hideTipView();
        }
        // A refresh replaces the list; otherwise the page from load-more is appended to it.
        if (isRefresh) {
            mAdapter.updateItems(datas);
        } else {
            mAdapter.addItems(datas);
        }
        // When the presenter reports no further data, load-more is disabled and the footer shows
        // its no-more-data state; a later refresh with more data turns it back on.
        if (!isHasData) {
            rvAllorderList.setNoMoreData(true);
        } else {
            rvAllorderList.setNoMoreData(false);
        }
    }

    @Override
    public void showNetEorrorView() {
        // The error and empty paths each show a tip view with its own code; tapping any of them
        // reloads with loading.
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    @Override
    public void showNoDataView() {
        getTipViewManager().showTipView(3007);
    }

    @Override
    public void requestComplete() {
        // Returns early before the views exist; otherwise loading is hidden whether or not it was
        // shown.
        if (rvAllorderList == null) {
            return;
        }
        LoadingUtil.hideLoading(this);
        rvAllorderList.closeHeaderOrFooter();
    }

    /**
     * Synchronized on the activity instance; the flag only decides whether the loading dialog
     * appears before the refresh.
     */
    public synchronized void splashDatas(boolean showLoading) {
        if (showLoading) {
            LoadingUtil.showLoading(this);
        }
        presenter.refreshOrderList();
    }

    //***************************tipView********************************//
    private TipViewManager getTipViewManager() {
        // Created once and then reused; the click listener ignores the index it gets and always
        // reloads with loading shown.
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int i) {
                    if (activity != null) {
                        splashDatas(true);
                    }
                }
            });
        }
        return tipViewManager;
    }

    @Subscribe
    public void onStatusChange(OrderChangeEvent event) {
        // Only types 0 and 1 refresh this list, without a loading dialog; delete (3) and
        // confirm-receipt (2) events are ignored here.
        switch (event.getType()) {
            case 0:
            case 1: {
                if (presenter != null) {
                    presenter.refreshOrderList();
                }
            }
            break;
        }
    }
}
