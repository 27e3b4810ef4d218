/*
 * Each intent, the first or a newer one, goes through handleIntent, which calls back onResp. The
 * activity finishes on any response, so it stays open only while WeChat delivers a result.
 */
package com.renrevex.order_module.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrevex.order_module.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback. The result is left in WEIXINPAY_RESULT_CODE for PayActivity.onResume:
 * 0 nothing pending, 1 paid, -1 failed or cancelled.
 */
public class MWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so it is shared across the process and lost if the process dies; nothing in this
     * class sets it back to 0, so it keeps the last result until other code resets it.
     */
    public static int WEIXINPAY_RESULT_CODE = 0;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_KEY));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any error code other than ERR_OK, a user cancel included, becomes -1.
            WEIXINPAY_RESULT_CODE = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : -1;
        }
        // Also finishes for non-pay responses, leaving the code unchanged in that case.
        finish();
    }
}
