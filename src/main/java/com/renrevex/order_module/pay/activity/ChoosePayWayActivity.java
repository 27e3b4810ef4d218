/*
 * Shows the payable amount, an optional countdown and the available pay ways for an order, then
 * returns the user's pick to the caller. initData asks the presenter for payment init data. Its
 * reply in paymentInitDataResponse creates the ChoosePayWayManager that the price, countdown, item
 * list, back dialog and onDestroy all rely on. A tapped item comes back through choosePayWays.
 * chooseWayClose then either finishes with result code 100 and the pay way, or for bank transfer
 * opens the bank transfer page first and finishes only after that page reports success.
 */
package com.renrevex.order_module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.pay.api.IChooseWays;
import com.renrevex.order_module.pay.api.IPayWayLastTimeView;
import com.renrevex.order_module.pay.bean.PayWayBeans;
import com.renrevex.order_module.pay.config.IPayUtilConfig;
import com.renrevex.order_module.pay.contract.ChoosePayWayContract;
import com.renrevex.order_module.pay.manager.ChoosePayWayManager;
import com.renrevex.order_module.pay.presenter.ChoosePayWayPresenter;
import com.renrevex.order_module.pay.utils.ChoosePayWayUtils;
import com.renrevex.order_module.pay.widget.ChoosePayItemView;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;

public class ChoosePayWayActivity extends MMHBasePresenterActivity<ChoosePayWayContract.View, ChoosePayWayPresenter> implements IPayWayLastTimeView, IPayUtilConfig, ChoosePayWayContract.View, IChooseWays {

    public String orderId = null;
    /**
     * Entry source read from PARAMS_SOURCE, 0 when absent. A value of 1 is sent to the bank
     * transfer page as the repay flag.
     */
    public int inlet = 0;
    TextView tvPrice;
    LinearLayout llPayWayView;//选择支付方式v
    TextView lastTimeView;
    /**
     * Null until the presenter delivers init data. Every method other than paymentInitDataResponse
     * checks it for null before use.
     */
    public ChoosePayWayManager choosePayWayManager;
    ConfirmOrderResponseBean.DataBean confirmOrderResponseBean;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_choose_pay_way);

        MMHTopBarLayout topBarLayout = (MMHTopBarLayout) findViewById(R.id.topbar);
        topBarLayout.setTitle(getString(R.string.choose_pay_way));
        topBarLayout.addLeftBackImageButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBackTip();
                    }
                });
        tvPrice = findViewById(R.id.tv_price);
        llPayWayView = findViewById(R.id.ll_pay_way_view);
        lastTimeView = findViewById(R.id.last_time_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Without an order id nothing is requested, so the manager stays null and back simply
        // finishes the page.
        if (getIntent() != null && getIntent().getStringExtra("PARAMS_ORDER_ID") != null) {
            inlet = getIntent().getIntExtra("PARAMS_SOURCE", 0);
            orderId = getIntent().getStringExtra("PARAMS_ORDER_ID");
            presenter.getPaymentInit(orderId, inlet);
        }
    }


    private void initWayTypeData() {
        if (choosePayWayManager == null) {
            return;
        }
        // Cleared first so that a repeated init response does not duplicate rows. The last-item
        // check makes the third argument false only for the final item: with 3 ways, items 0 and 1
        // get true and item 2 gets false.
        llPayWayView.removeAllViews();
        if (choosePayWayManager.getPayWays() != null && choosePayWayManager.getPayWays().size() > 0) {
            for (int i = 0; i < choosePayWayManager.getPayWays().size(); i++) {
                boolean lastitem = i == choosePayWayManager.getPayWays().size() - 1;
                llPayWayView.addView(new ChoosePayItemView(this).initData(choosePayWayManager.getPayWays().get(i), this, !lastitem));
            }
        }
    }

    @Override
    public void choosePayWays(PayWayBeans bean) {
        if (bean == null || choosePayWayManager == null) {
            return;
        }
        // If the WeChat check fails, the tap is ignored and the page stays open.
        if (bean.getPayWayId() == PAY_WAY_WEIXIN && !ChoosePayWayUtils.isWXAppInstalledAndSupported(activity)) {
            return;
        }

        chooseWayClose(bean.getPayWayId());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a page started with request code 100. The payWay extra defaults to PAY_WAY_NONE,
        // which is passed on like any other value.
        if (data != null)
            if (requestCode == 100) {
                chooseWayClose(data.getIntExtra("payWay", PAY_WAY_NONE));
            }
    }

    public void chooseWayClose(int payWay) {
        // bank transfer opens its own page and reports back through the router result
        if (payWay == PAY_WAY_BANK_TRANSGER) {
            RouterParameter routerParameter = new RouterParameter();
            routerParameter.putExtra("PARAMS_PAY_INFO", confirmOrderResponseBean);
            routerParameter.putExtra("PARAMS_IS_REPAYFLAG", inlet == 1);
            // The router callback closes this page only when the success tag is true. Otherwise
            // the user stays here and can pick again.
            RouterJumpUtils.jumpToModule(this, "baobaowang://order_module/banktransfer", injectEventsResult(new RouterResultFuntion() {
                @Override
                public void onActivityForResult(Intent data, int requestCode) {
                    if (data != null && data.getBooleanExtra("PAY_BANK_TRANSFER_SUCCESS_TAG", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("payWay", PAY_WAY_BANK_TRANSGER);
                        setResult(100, intent);
                        finish();
                    }
                }
            }), routerParameter);
        } else {
            // Reuses the launching intent, so the result also carries its original extras, such as
            // PARAMS_ORDER_ID, alongside payWay and payInfo. Both branches use result code 100
            // rather than RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("payWay", payWay);
            if (confirmOrderResponseBean != null) {
                intent.putExtra("payInfo", confirmOrderResponseBean);
            }
            setResult(100, intent);
            finish();
        }
    }


    private void setLastTimeData() {
        if (choosePayWayManager == null) {
            return;
        }
        // The countdown line is shown only for a positive remaining time, and the manager gets
        // this activity as the IPayWayLastTimeView that owns it.
        if (choosePayWayManager.getRemainTimes() > 0) {
            lastTimeView.setVisibility(View.VISIBLE);
            choosePayWayManager.initLastTimeView(this);
        } else {
            lastTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLastTimeContent(String content) {
        if (lastTimeView == null) {
            return;
        }
        // Empty content is ignored, so the previous text stays in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        lastTimeView.setText(content);
    }

    /**
     * Before init data arrives there is no back dialog to show, so the page closes directly. The
     * top-bar button and system back both lead here.
     */
    void showBackTip() {
        if (choosePayWayManager != null)
            choosePayWayManager.showBackTipDialog();
        else
            finish();
    }

    @Override
    public void onBackPressed() {
        showBackTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (choosePayWayManager != null) {
            choosePayWayManager.destory();
        }
    }

    @Override
    public void paymentInitDataResponse(ConfirmOrderResponseBean.DataBean bean) {
        confirmOrderResponseBean = bean;
        choosePayWayManager = new ChoosePayWayManager(this, bean);
        // The manager must exist before the price, countdown and list are built, because each of
        // them reads from it.
        tvPrice.setText(MMHLangHelper.appendLeft¥(MMHLangHelper.getPriceFormatNo¥(choosePayWayManager.getPayMoney()), 16));
        setLastTimeData();
        initWayTypeData();
    }

    @Override
    public void requestFails(ErrorBean errorBean) {
        ToastUtil.toast(errorBean.msg);
    }

    @Override
    protected ChoosePayWayPresenter createPresenter() {
        return new ChoosePayWayPresenter(this,this);
    }
}
