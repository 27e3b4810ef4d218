/*
 * Post-payment screen that shows one header item, the transfer or the payment variant chosen by
 * the PARAMS_IS_TRANSFER extra, followed by a paged grid of recommended goods. initView builds the
 * header list and adapter, and initData asks RecommendRequestUtil for page 1. The same request
 * runs again on load-more with the current page, or on refresh after resetting to page 1. Each
 * successful response appends to recommendData and rebuilds the adapter from the header list
 * concatenated with every recommendation loaded so far.
 */
package com.renrevex.order_module.pay.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean;
import com.renrevex.mmh_ui_module.recommend.IRecommendCallback;
import com.renrevex.mmh_ui_module.recommend.RecommendRequestUtil;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.pay.adapter.PayOrTransferSuccessAdapter;
import com.renrevex.order_module.pay.bean.PaySuccessHeadBean;
import com.renrevex.order_module.pay.bean.TransferSuccessHeadBean;
import com.renrevex.partition_library.IPartitionBean;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.util.MMHViewHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：支付成功
 */
public class PaySuccessActivity extends MMHBaseActivity implements IRecommendCallback {
    RecyclerView        xRecyclerView;
    SmartRefreshLayout  rvAllorderList;

    PayOrTransferSuccessAdapter mAdapter;
    /**
     * Trace: starts at 1, the first success makes it 2, so the next load-more asks for page 2; a
     * refresh sets it back to 1.
     */
    private int pageNumber = 1;//当前推荐页数   每次请求成功+1
    /**
     * Holds only the header bean and is never cleared, so a refresh keeps the header.
     */
    List<IPartitionBean> list            = new ArrayList<>();
    List<MMHGoodsBean>   recommendData = new ArrayList<>();//推荐列表

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_pay_success);
        MMHTopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("交易详情");
        topbar.addRightTextButton("完成", MMHViewHelper.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //返回主页
                        AppJumpUtil.jumpMainRouterPage(PaySuccessActivity.this, "waitSend", 4);
                    }
                });
        xRecyclerView = findViewById(R.id.listView);
        rvAllorderList = findViewById(R.id.refreshLayout);
        // A missing Intent or a missing extra both fall back to the payment header.
        if (getIntent() != null && getIntent().getBooleanExtra("PARAMS_IS_TRANSFER", false)) {
            list.add(new TransferSuccessHeadBean());
        } else {
            list.add(new PaySuccessHeadBean());
        }
        initAdapter();
    }

    @Override
    protected void initData(Bundle bundle) {

        RecommendRequestUtil.INSTANCE.requestRecommend(pageNumber, PaySuccessActivity.this);

    }

    /**
     * An empty body without a super call makes the back key do nothing; the top-bar button, which
     * jumps to the main page, is the way out.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    private void initAdapter() {
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 2520));
        mAdapter = new PayOrTransferSuccessAdapter(activity);
        xRecyclerView.setAdapter(mAdapter);

        rvAllorderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                RecommendRequestUtil.INSTANCE.requestRecommend(pageNumber, PaySuccessActivity.this);
            }
        });

        rvAllorderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                // Cleared before the request so that the page-1 result replaces the old list
                // instead of being appended to it.
                recommendData.clear();
                RecommendRequestUtil.INSTANCE.requestRecommend(pageNumber, PaySuccessActivity.this);
            }
        });

        mAdapter.setData(list);

    }

    @Override
    public void onRecommendSuccess(List<? extends MMHGoodsBean> data) {
        // Both finish calls run on every success because this one callback serves the initial
        // load, load-more and refresh.
        rvAllorderList.finishRefresh();
        rvAllorderList.finishLoadMore();
        pageNumber++;
        recommendData.addAll(data);
        mAdapter.resetData(RecommendRequestUtil.INSTANCE.getPartListConcatRecommend(list, recommendData));
        // A page shorter than 20 items counts as the last one: 12 items stops load-more, while
        // exactly 20 allows another request.
        if (data.size() < 20) {
            //全部拿完 无更多数据
            rvAllorderList.setNoMoreData(true);
        }
    }

    @Override
    public void onRecommendError(ErrorBean data) {
        // Shows the message and ends a pull in progress. The page number and the list stay unchanged.
        rvAllorderList.finishRefresh(false);
        rvAllorderList.finishLoadMore(false);
        ToastUtil.toast(data.msg);
    }
}
