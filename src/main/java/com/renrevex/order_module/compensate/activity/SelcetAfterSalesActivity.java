/*
 * Shows the screen where a buyer picks an after-sales type for one order sub-item. initView sets
 * up the top bar, looks up the goods view, the shop-name text and the three option rows, wires
 * their clicks and registers the activity on the event bus. initData reads the order and sub-item
 * ids from the intent and requests refund init data. A successful response fills the goods
 * pictures and order number, and a failure shows a tip view whose tap retries the same request.
 * Tapping an option maps it to a numeric type and jumps to the refund page with the stored ids.
 */
package com.renrevex.order_module.compensate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.after_sales.bean.request.RefundInitRequestBean;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.widget.AfterSalesBaseGoodsView;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择售后类型
 */
public class SelcetAfterSalesActivity extends MMHBaseActivity implements View.OnClickListener, IResponseCallback<RefundInitBean> {
    AfterSalesBaseGoodsView afterSalesBaseGoodsView;
    LinearLayout tv_only_refund, tv_refund_and_goods, tv_compensate;
    TextView tv_shop_name;
    private String orderId;
    private String orderSubItemId;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_select_aftersales);
        MMHTopBarLayout topBarLayout = findViewById(R.id.topbar);
        topBarLayout.setTitle("选择售后类型");
        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        afterSalesBaseGoodsView = findViewById(R.id.afterSalesBaseGoodsView);
        tv_only_refund = findViewById(R.id.tv_only_refund);
        tv_refund_and_goods = findViewById(R.id.tv_refund_and_goods);
        tv_compensate = findViewById(R.id.tv_compensate);
        tv_shop_name = findViewById(R.id.tv_shop_name);

        tv_only_refund.setOnClickListener(this);
        tv_refund_and_goods.setOnClickListener(this);
        tv_compensate.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so OrderChangeEvent reaches
        // onStatusChange only while the activity is alive.
        EventBusManager.register(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("PARAMS_ORDERID");
            orderSubItemId = getIntent().getStringExtra("PARAMS_ORDER_SUBITEMID");
            // Fires only when both extras are non-null. The response handlers write into views
            // found in initView.
            requestInitRefundInfo(orderId, orderSubItemId);
        } else {
            getTipViewManager().showTipView(1001);
        }
    }

    @Override
    public void onClick(View v) {
        // Falls back to 1 for any other view id. Only the three option rows use this listener, so
        // a tap yields 3, 4 or 2; for example, the return-and-refund row sends type 4.
        int type = 1;
        if (v.getId() == R.id.tv_only_refund) {//仅退款
            type = 3;
        } else if (v.getId() == R.id.tv_refund_and_goods) {//退货退款
            type = 4;
        } else if (v.getId() == R.id.tv_compensate) {//补偿
            type = 2;
        }

        // Passes the ids read in initData, so a tap before they load sends nulls.
        AppJumpUtil.jump2Refund(activity, type, orderId, null, orderSubItemId);
    }

    /**
     * Created lazily and shared by initData, onSuccess and onError, so every state change uses one
     * tip view.
     */
    private TipViewManager tipViewManager;

    private TipViewManager getTipViewManager() {
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            // Any tip type retries with the ids stored in the fields, not with fresh intent
            // values.
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int tipType) {
                    requestInitRefundInfo(orderId, orderSubItemId);
                }
            });
        }
        return tipViewManager;
    }

    /**
     * 请求 入口 数据
     */
    private void requestInitRefundInfo(String orderId, String orderSubItemId) {
        // If either id is missing, the method returns without a request or a tip, so the screen
        // stays as it is.
        if (orderId == null || orderSubItemId == null) return;
        // The result comes back asynchronously to this activity's onSuccess or onError.
        RequestManager.get().async(MMHOrderApiServiceImpl.get().initRefund(new RefundInitRequestBean(orderId, orderSubItemId, null)), this);
    }

    @Override
    public void onSuccess(ReqTag reqTag, RefundInitBean response) {
        // Clears any earlier error tip first, then shows tip 1002 only when the body or its data
        // is missing.
        getTipViewManager().hideTipView();
        if (response != null && response.getData() != null) {
            afterSalesBaseGoodsView.initGoodsPic(response.getData());
            // The shop-name text shows the order number from the response.
            tv_shop_name.setText(response.getData().getOrderNo());
        } else {
            getTipViewManager().showTipView(1002);
        }
    }

    @Override
    public void onError(ReqTag reqTag, ErrorBean error) {
        // Every request error shows tip 1001, and tapping it re-runs requestInitRefundInfo through
        // the listener set above.
        getTipViewManager().showTipView(1001);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe
    public void onStatusChange(OrderChangeEvent event) {
        // Only event type 1 closes the screen; other types are ignored.
        if (event.getType() == 1) {
            finish();
        }
    }
}
