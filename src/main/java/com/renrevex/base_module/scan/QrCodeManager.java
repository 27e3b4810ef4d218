/*
 * Routes a scanned or typed code to one action by checking, in order, for an app router address, a
 * web link, a JSON payload, and otherwise a goods code. Router addresses are sent to the JS bridge
 * service with their target and params. Links open as an H5 page. Text that parses into
 * ScanCodeBean is handled in parseCodeByJson.
 */
package com.renrevex.base_module.scan;

import android.content.Context;
import android.text.TextUtils;

import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.ScanCodeBean;
import com.renrevex.base_module.constants.RouterUrlConstant;
import com.renrevex.base_module.inject.IJsBridgeApi;
import com.renrevex.base_module.router.WebviewRouterParams;
import com.renrevex.base_module.utils.AppJumpUtil;

public class QrCodeManager {

    /**
     * Type value in ScanCodeBean that marks a payment code.
     */
    private static final int SCAN_PAY_TYPE = 1;

    public static void parseCode(Context activity, String result) {

        // Null or empty input shows a toast asking for a code and stops.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.toast("请输入条形码");
            return;
        }

        if (RouterUrlConstant.isUrlRouters(result)) {

            WebviewRouterParams paramsBean = new WebviewRouterParams(result);
            ModuleService.get(IJsBridgeApi.class).callJava(paramsBean.getTarget(), activity, paramsBean.getParams());

        } else {

            if (result.startsWith("http://") || result.startsWith("https://")) {
                AppJumpUtil.jumpH5(activity, result);
            } else {

                // A parsed JSON payload ends handling, even when it was not a payment; otherwise
                // the raw text is used as a goods code.
                if (parseCodeByJson(activity, result)){
                    return;
                }

                AppJumpUtil.jumpGoodsDetailByCode(activity, result);
            }
        }
    }

    private static boolean parseCodeByJson(Context activity, String result) {

        if (TextUtils.isEmpty(result)){
            return false;
        }

        ScanCodeBean scanCodeBean = GsonUtil.getBean(result, ScanCodeBean.class);

        // Any non-null bean counts as handled and returns true, even when its type is not
        // SCAN_PAY_TYPE and nothing happens; a payment bean without an order id only shows a
        // toast.
        if (scanCodeBean != null){

            if (scanCodeBean.getType() == SCAN_PAY_TYPE){

                if (!TextUtils.isEmpty(scanCodeBean.getOrderId())){
                    AppJumpUtil.jumpJustPay(activity, scanCodeBean.getOrderId());
                }else{
                    ToastUtil.toast("订单号为空");
                }

            }

            return true;
        }

        return false;
    }
}
