/*
 * Translucent page that starts payment for the orderId extra through the inherited
 * startPayFromSettlement and reacts to the outcome. Failure, cancel and invalid each show a toast
 * and close the page, while success opens the pay-success page.
 */
package com.renrevex.order_module.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;

/**
 * @Description: 只跳支付
 */
public class JustPayActivity extends PayActivity{
    @Override
    protected void onPaySuccess(boolean byDeposit) {
        // Success opens the next page but does not call finish here.
        AppJumpUtil.jumpPaySuccess(this,byDeposit);
    }

    @Override
    protected void onPayFail() {
        ToastUtil.toast("支付失败");
        finish();
    }

    @Override
    protected void onPayCancel() {
        ToastUtil.toast("支付失败");
        finish();
    }

    @Override
    protected void onPayInvalid() {
        ToastUtil.toast("支付失败");
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.order_translucent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() == null) {
            return;
        }
        String orderId = getIntent().getStringExtra("orderId");
        // Without an orderId it returns without starting payment or finishing the page.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        startPayFromSettlement(orderId);
    }
}
