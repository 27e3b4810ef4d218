/*
 * Shows the tabbed order screen: a ViewPager of order-list pages from OrderListFragmentAdapter,
 * tied to a sliding tab bar that takes its titles from the adapter's page titles. It extends
 * PayActivity, so pages can start a payment here through startPay, and payment outcomes end in a
 * success page or a toast. The starting tab is picked from the "orderType" intent extra. It
 * registers on the event bus in initView and unregisters in onDestroy. Each OrderChangeEvent type
 * marks the pages of certain statuses for refresh, and pages can switch tabs through
 * jumpToOtherPage.
 */
package com.renrevex.order_module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.OrderListFragmentAdapter;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.order.config.IOrderListFragment;
import com.renrevex.order_module.order.view.OrderListView;
import com.renrevex.order_module.pay.activity.PayActivity;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.tablayout.MMHSlidingTabLayout;
import com.renrevex.uikit_library.widget.tablayout.TabBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AllOrderActivity extends PayActivity implements OrderListView, IOrderListFragment {

    private ViewPager tagPageViewpager;
    private MMHSlidingTabLayout mmhSlidingTabLayout;
    private OrderListFragmentAdapter mAdapter;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_all);

        MMHTopBarLayout topbar = (MMHTopBarLayout) findViewById(R.id.topbar);
        topbar.setTitle("全部订单");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData depends on these two views being found here first.
        tagPageViewpager = (ViewPager) findViewById(R.id.viewPager);
        mmhSlidingTabLayout = (MMHSlidingTabLayout) findViewById(R.id.mmhSlidingTabLayout);
        EventBusManager.register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), this, this);
        tagPageViewpager.setAdapter(mAdapter);

        // One TabBean is built per adapter page, so the tab count always equals the page count;
        // for example, five pages give tabs at indices 0 to 4.
        int count = mAdapter.getCount();
        List<TabBean> tab = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            tab.add(new TabBean(mAdapter.getPageTitle(i).toString()));
        }
        mmhSlidingTabLayout.setViewPager(tagPageViewpager, tab.toArray(new TabBean[count]));
        // Called after the tabs are attached to the pager, so setCurrentTab has tabs to select.
        setSelectTab();
    }

    private void setSelectTab() {
        if (getIntent() != null) {
            // The extra must be present, because switching on a null String throws
            // NullPointerException.
            String orderType = getIntent().getStringExtra("orderType");
            // Maps all to 0, waitPay to 1, waitSend to 2, waitConfirm to 3 and finish to 4; any
            // other value leaves the default tab.
            switch (orderType) {
                case "all":
                    mmhSlidingTabLayout.setCurrentTab(0);
                    break;
                case "waitPay":
                    mmhSlidingTabLayout.setCurrentTab(1);
                    break;
                case "waitSend":
                    mmhSlidingTabLayout.setCurrentTab(2);
                    break;
                case "waitConfirm":
                    mmhSlidingTabLayout.setCurrentTab(3);
                    break;
                case "finish":
                    mmhSlidingTabLayout.setCurrentTab(4);
                    break;
            }
        }
    }

    @Override
    protected void onPaySuccess(boolean isJuHuaSuan) {
        AppJumpUtil.jumpPaySuccess(this, isJuHuaSuan);
    }

    @Override
    protected void onPayFail() {
        ToastUtil.toast("支付失败");
    }

    @Override
    protected void onPayCancel() {
        ToastUtil.toast("取消支付");
    }

    @Override
    protected void onPayInvalid() {
        ToastUtil.toast("订单失效");
    }

    @Override
    public void startPay(String orderId) {
        // Lets a page start payment through this activity's PayActivity logic.
        startPayFromOrder(orderId);
    }

    @Override
    public void jumpToOtherPage(int position, boolean isRefresh) {
        // Asking for the page that is already current does nothing, not even the refresh.
        if (tagPageViewpager.getCurrentItem() != position) {
            if (mmhSlidingTabLayout != null) {
                mmhSlidingTabLayout.setCurrentTab(position);
            }
            //刷新目标页数据
            if (mAdapter != null && isRefresh) {
                mAdapter.splashPageDatas(position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAdapter != null) {
            // Forwarded so that the adapter's pages receive results started from this activity.
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity stops receiving
        // OrderChangeEvents.
        EventBusManager.unregister(this);
    }

    @Subscribe
    public void onStatusChange(OrderChangeEvent event) {
        // Types 0 and 1 mark the pages for statuses -1, 2 and 3; type 3 (sent by OrderManger after
        // delete) marks -1; type 2 (after confirming receipt) marks -1, 4 and 3; other types are
        // ignored.
        switch (event.getType()) {
            case 0:
            case 1: {
                if (mAdapter != null) {
                    mAdapter.splashreadyPageDatasByStatus(-1);
                    mAdapter.splashreadyPageDatasByStatus(2);
                    mAdapter.splashreadyPageDatasByStatus(3);
                }
            }
            break;
            case 3: {
                if (mAdapter != null) {
                    mAdapter.splashreadyPageDatasByStatus(-1);
                }
            }
            break;
            case 2: {
                if (mAdapter != null) {
                    mAdapter.splashreadyPageDatasByStatus(-1);
                    mAdapter.splashreadyPageDatasByStatus(4);
                    mAdapter.splashreadyPageDatasByStatus(3);
                }
            }
            break;
        }
    }
}
