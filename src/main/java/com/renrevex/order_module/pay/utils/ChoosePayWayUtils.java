/*
 * Maps payment-type codes to display beans and Chinese status strings for the pay screens, and
 * checks whether WeChat is installed and able to pay. The two getPayWay overloads build a
 * PayWayBeans with an icon and a localized title taken from the Activity. getPayWaysList runs the
 * bean-based overload over a list of choices and drops any type it does not recognise. The text
 * helpers and the WeChat check do not depend on each other and keep no state, so every method is
 * static and they can be called in any order.
 */
package com.renrevex.order_module.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.pay.activity.PayActivity;
import com.renrevex.order_module.pay.bean.ChoosePayWayBeans;
import com.renrevex.order_module.pay.bean.PayWayBeans;
import com.renrevex.order_module.pay.config.IPayUtilConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IPayUtilConfig is what lets the PAY_WAY_* constants be used unqualified in the
 * switch cases below.
 */
public class ChoosePayWayUtils implements IPayUtilConfig {
    /**
     * Returns null for any type other than WeChat, Alipay or bank transfer, so callers must
     * null-check the result; the activity is used only to resolve the title string.
     */
    public static PayWayBeans getPayWay(int type, Activity activity) {
        PayWayBeans payWayBean;
        switch (type) {
            case PAY_WAY_WEIXIN:
                payWayBean = new PayWayBeans(PAY_WAY_WEIXIN, R.mipmap.order_img_weixin, activity.getString(R.string.weixin_pay));
                break;
            case PAY_WAY_ALIPAY:
                payWayBean = new PayWayBeans(PAY_WAY_ALIPAY, R.mipmap.order_img_zhifubao, activity.getString(R.string.alipay_pay));
                break;
            case PAY_WAY_BANK_TRANSGER:
                payWayBean = new PayWayBeans(PAY_WAY_BANK_TRANSGER, R.mipmap.order_img_yinlian, activity.getString(R.string.bank_transfer));
                break;
            default:
                payWayBean = null;
                break;
        }
        return payWayBean;
    }

    /**
     * Works like the int overload but also passes the bean's show title into PayWayBeans; beans
     * must be non-null because getPayType is called on it directly.
     */
    public static PayWayBeans getPayWay(ChoosePayWayBeans beans, Activity activity) {
        PayWayBeans payWayBean;
        switch (beans.getPayType()) {
            case PAY_WAY_WEIXIN:
                payWayBean = new PayWayBeans(PAY_WAY_WEIXIN, R.mipmap.order_img_weixin, activity.getString(R.string.weixin_pay), beans.getShowTitle());
                break;
            case PAY_WAY_ALIPAY:
                payWayBean = new PayWayBeans(PAY_WAY_ALIPAY, R.mipmap.order_img_zhifubao, activity.getString(R.string.alipay_pay), beans.getShowTitle());
                break;
            case PAY_WAY_BANK_TRANSGER:
                payWayBean = new PayWayBeans(PAY_WAY_BANK_TRANSGER, R.mipmap.order_img_transger, activity.getString(R.string.bank_transfer), beans.getShowTitle());
                break;
            default:
                payWayBean = null;
                break;
        }
        return payWayBean;
    }

    /**
     * Builds the notice shown after the balance covers part of the price; for example
     * PAY_WAY_ALIPAY gives "余额支付成功，将至支付宝完成剩余支付". Any other type adds nothing between the two fixed
     * parts.
     */
    public static String getPayWayContent(int type) {
        // 余额支付成功，将至微信完成剩余支付
        StringBuilder content = new StringBuilder("余额支付成功，将至");
        switch (type) {
            case PAY_WAY_WEIXIN:
                content.append("微信");
                break;
            case PAY_WAY_ALIPAY:
                content.append("支付宝");
                break;
            case PAY_WAY_BANK_TRANSGER:
                content.append("银行转账");
                break;
        }
        content.append("完成剩余支付");
        return content.toString();
    }

    /**
     * The "余额+" prefix is added only for a strictly positive balance, so balance 5.0 with
     * PAY_WAY_WEIXIN gives "余额+微信支付", while 0 gives just "微信支付"; a type outside the three cases
     * adds no method name.
     */
    public static String getPayContentByWayType(double balance, int payType) {
        StringBuilder content = new StringBuilder();
        if (balance > 0) {
            content.append("余额+");
        }
        switch (payType) {
            case PAY_WAY_ALIPAY:
                content.append("支付宝支付");
                break;
            case PAY_WAY_WEIXIN:
                content.append("微信支付");
                break;
            case PAY_WAY_UNIONPAY:
                content.append("银联支付");
                break;
        }
        return content.toString();
    }

    /**
     * A null or empty input gives an empty list, never null; input order is kept, and entries that
     * getPayWay maps to null are skipped.
     */
    public static ArrayList<PayWayBeans> getPayWaysList(ArrayList<ChoosePayWayBeans> list, Activity activity) {
        ArrayList<PayWayBeans> beansArrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ChoosePayWayBeans payWays : list) {
                PayWayBeans payWayBeans = getPayWay(payWays, activity);
                if (payWayBeans != null) {
                    beansArrayList.add(payWayBeans);
                }
            }
        }
        return beansArrayList;
    }

    /**
     * 检查微信是否存在
     *
     * @param context 上下文
     * @return true:存在，false:不存在
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // A null context returns false without showing any toast.
        if (context == null) {
            return false;
        }
        // A new API instance is created on each call and registered with PayActivity.WECHAT_KEY
        // before the installed client is queried.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp(PayActivity.WECHAT_KEY);

        //判断是否安装了微信客户端
        if (!iwxapi.isWXAppInstalled()) {
            //提醒用户没有安装微信客户端
            ToastUtil.toast(context.getString(R.string.no_weixin_installed));
            // Returning right after the toast means the support check below runs only when the
            // client is installed.
            return false;
        }


        //判断微信是否支持支付
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // Compares the support level reported by the installed client with a fixed minimum; a
        // lower value shows its own toast and returns false.
        if (wxSdkVersion < 570425345) {
            //提醒用户微信不支持
            ToastUtil.toast(context.getString(R.string.no_weixin_support));
            return false;
        }


        return true;
    }

    /*
     * 检查是否安装了指定包名的应用
     * */
    public static boolean checkInstalledApp(Context context, String packageName) {
        // Scans every installed package with no extra flags and compares names exactly, returning
        // true on the first match; unlike the WeChat check, context must be non-null here.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);

        for (int i = 0; i < pinfo.size(); ++i) {
            if (pinfo.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
