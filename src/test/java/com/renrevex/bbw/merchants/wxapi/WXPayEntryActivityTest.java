package com.renrevex.bbw.merchants.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renrevex.order_module.pay.activity.JustPayActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's pay answer as WeChat sends it (the SDK's own channel, a PayResp) to the app's
 * wxapi.WXPayEntryActivity, while the paying screen waits behind it and reads the result on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** Sends WeChat's pay answer with errCode while a pay screen waits; returns that screen. */
    private static JustPayActivity payAndAnswer(int errCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<JustPayActivity> pay = Robolectric.buildActivity(JustPayActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("baobaowang://order_module/justpay"))).setup().pause().stop();

        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());

        Thread.sleep(600); // SingleClickAspect: a jump within 0.5 s of the last one is dropped
        return pay.restart().resume().get();
    }

    @Test
    public void paidLeadsToTheSuccessPageAndCancelledEndsThePayment() throws Exception {
        JustPayActivity paid = payAndAnswer(BaseResp.ErrCode.ERR_OK);
        assertEquals("baobaowang://order_module/pay_success", shadowOf(paid).getNextStartedActivity().getDataString());

        JustPayActivity cancelled = payAndAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertEquals(null, shadowOf(cancelled).getNextStartedActivity());
    }
}
