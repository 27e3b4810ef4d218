/*
 * Shows the tracking details for one order. initView builds the top bar and finds the goods,
 * single-package and multi-package containers. initData reads the order id and refund flag from
 * the launching Intent and asks the presenter to query. The presenter answers through
 * ILogisticsView: logisticsDataResponse hides any tip view and passes goods and packages to
 * updateLogisticsView, while the two failure callbacks show a tip view whose click repeats the
 * query. The tip view manager is built lazily, and the orderId and isRefund stored in initData are
 * reused by the first query and by every retry.
 */
package com.renrevex.order_module.logistics.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.logistics.ILogisticsView;
import com.renrevex.order_module.logistics.LogisticPresenter;
import com.renrevex.order_module.logistics.bean.LogisticsBean;
import com.renrevex.order_module.logistics.widget.LogisticsGoodsView;
import com.renrevex.order_module.logistics.widget.LogisticsPackageView;
import com.renrevex.order_module.logistics.widget.LogisticsView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

import java.util.List;

public class LogisticsActivity extends MMHBasePresenterActivity<ILogisticsView, LogisticPresenter> implements ILogisticsView {

    LinearLayout multiPackageListView;
    LogisticsGoodsView logisticsGoodsView;
    LogisticsView logisticsView;
    MMHGroupListView mmhGroupListView;

    MMHKeyValueView logisticsCompan;
    MMHKeyValueView logisticsNumber;
    /**
     * Computed once when the class is initialised and used for the group list's top and bottom
     * padding.
     */
    private static final int dp6 = MMHDisplayHelper.dip2px(6);


    /**
     * Null when the Intent lacks the extra; then no query is sent and tip-view retries do nothing.
     */
    private String orderId;
    private boolean isRefund;
    private TipViewManager tipViewManager;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_logistics);
        MMHTopBarLayout mmhTopBarLayout = (MMHTopBarLayout) findViewById(R.id.topbar);
        mmhTopBarLayout.setTitle("物流详情");
        mmhTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        multiPackageListView = (LinearLayout) findViewById(R.id.multiPackageListView);
        logisticsGoodsView = (LogisticsGoodsView) findViewById(R.id.logisticsGoodsView);
        logisticsView = (LogisticsView) findViewById(R.id.logisticsView);

        mmhGroupListView = (MMHGroupListView) findViewById(R.id.mmhGroupListView);

        mmhGroupListView.setSeparatorStyle(1);
        mmhGroupListView.setPadding(0,dp6,0,dp6);

    }

    @Override
    protected void initData(Bundle instance) {
        if (getIntent() != null) {
            // The extra keys must match the ones the caller sets; isRefund falls back to false
            // when absent and is forwarded to the presenter unchanged.
            orderId = getIntent().getStringExtra("PARAMS_ORDERID");
            isRefund = getIntent().getBooleanExtra("PARAMS_ISREFUND", false);
        }


        // Without an order id nothing is queried, so the screen stays empty and no tip view
        // appears.
        if (orderId != null) {
            presenter.queryLogistics(isRefund, orderId);
        }
    }

    /**
     * Picks the layout by package count. With no packages, only the goods are shown. With one, the
     * company/number section and the inline timeline are filled and the multi list is hidden. With
     * two or more, both of those are hidden and one LogisticsPackageView is added per package, so
     * three packages give views labelled 1, 2 and 3.
     */
    private void updateLogisticsView(List<OrderItemListBean> goodsBeans, List<LogisticsBean.DataBeanX.OrderLogisticsListBean> packageBeans) {
        // Goods are updated before the package check so they still appear when no package data
        // came back.
        logisticsGoodsView.update(goodsBeans);
        if (packageBeans == null || packageBeans.size() < 1) {
            return;
        }
        if (packageBeans.size() == 1) {
            multiPackageListView.setVisibility(View.GONE);
            logisticsCompan = new MMHKeyValueView(this, MMHDisplayHelper.dip2px(32));
            logisticsCompan.setKeyText("快递公司：");
            logisticsCompan.setValueText(packageBeans.get(0).getLogisticsTypeName());
            logisticsCompan.setGravity(Gravity.CENTER_VERTICAL);
            logisticsCompan.setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0);
            logisticsNumber = new MMHKeyValueView(this, MMHDisplayHelper.dip2px(32));
            logisticsNumber.setKeyText("快递单号：");
            logisticsNumber.setValueText(packageBeans.get(0).getLogisticsNo());
            logisticsNumber.setGravity(Gravity.CENTER_VERTICAL);
            logisticsNumber.setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0);
            MMHGroupListView.newSection(this)
                    .setFooter("")
                    .setFirstItemTopPadding(MMHDisplayHelper.dip2px(6))
                    .setLastItemBottomPadding(MMHDisplayHelper.dip2px(6))
                    .addItemView(logisticsCompan)
                    .addItemView(logisticsNumber)
                    .addTo(mmhGroupListView);
            // Without a tracking result the timeline stays empty, but the company and number
            // section added above is still shown.
            if (packageBeans.get(0) == null || packageBeans.get(0).getResult() == null) {
                return;
            }
            logisticsView.initData(packageBeans.get(0).getResult());
        } else {
            logisticsView.setVisibility(View.GONE);
            mmhGroupListView.setVisibility(View.GONE);
            for (int i = 0; i < packageBeans.size(); i++) {
                // i + 1 makes the package label 1-based.
                LogisticsPackageView packageView = new LogisticsPackageView(LogisticsActivity.this, i + 1, packageBeans.get(i));
                multiPackageListView.addView(packageView);
            }
        }
    }

    @Override
    public void logisticsDataResponse(List<OrderItemListBean> orderItemListBeans, List<LogisticsBean.DataBeanX.OrderLogisticsListBean> packageBeanList) {
        // Clears an earlier failure tip so a successful retry reveals the content.
        getTipViewManager().hideTipView();
        updateLogisticsView(orderItemListBeans, packageBeanList);
    }

    /**
     * Network and server failures show different tip types, and both share the retry listener set
     * in getTipViewManager.
     */
    @Override
    public void showNetEorrorView() {
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    /**
     * Creates the manager on first use only, so both failure paths share one instance; its click
     * listener resends the query with the stored order id and refund flag.
     */
    private TipViewManager getTipViewManager() {
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int type) {
                    if (activity != null && orderId != null) {
                        presenter.queryLogistics(isRefund, orderId);
                    }
                }
            });
        }
        return tipViewManager;
    }

    @Override
    protected LogisticPresenter createPresenter() {
        return new LogisticPresenter(this, this);
    }
}
