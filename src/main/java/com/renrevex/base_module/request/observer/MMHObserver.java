/*
 * Sorts request results into success, forced logout, server error and network failure, reporting
 * failures to Bugly before handing them on. onNext treats an item as a success only if it is a
 * NetBaseBean whose isSuccess is true; a login-required result may be reported and followed by a
 * jump to the login screen, while other failures are reported and passed to the callback's
 * onError. onError adds the URL and body of an HTTP failure to the report, and every path ends in
 * DefaultObserver.onError.
 */
package com.renrevex.base_module.request.observer;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_module.request.config.BuglyErrorKey;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.BuglyUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.global.NetGlobal;
import com.renrevex.net_library.library.observer.DefaultObserver;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.library.utils.RequestUtil;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import okhttp3.Request;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Description:
 * NetBaseBean返回判断
 * 接口请求错误crash
 * 网络不好的crash
 * Log打印
 */
public class MMHObserver<T> extends DefaultObserver<T> {

    public MMHObserver(ReqTag reqTag, IResponseCallback<T> responseCallback) {
        super(reqTag, responseCallback);
    }

    @Override
    public void onNext(T response) {
        // A null item becomes a callback error with code -1 and is not reported.
        if (response == null) {
            responseCallback.onError(reqTag, new ErrorBean(-1, "response为空"));
            return;
        }
        if (response instanceof NetBaseBean) {
            NetBaseBean netBaseBean = (NetBaseBean) response;
            if (netBaseBean.isSuccess()) {
                responseCallback.onSuccess(reqTag, response);
            } else {
                // The callback is not called on the login-required path; only a non-cached
                // response while the user is logged in is reported and redirects, so a cached
                // result or a logged-out user leads to nothing.
                if (netBaseBean.isToLogin()) {
                    /** 用户在登陆状态下过期 提示并跳转至登录界面 */
                    if (!netBaseBean.cache && UserManager.isLogin()) {
                        // User data is put before the exception is posted so that the report
                        // carries it; the URL and params come from the shared NetGlobal fields as
                        // they stand at this moment.
                        BuglyUtil.putUserData("phoneNum", UserManager.getPhoneNum());
                        BuglyUtil.putUserData("ResponseCallbackName", RequestUtil.getClassName(responseCallback));
                        BuglyUtil.putUserData("requestUrl", NetGlobal.requestUrl);
                        BuglyUtil.putUserData("requestParams", NetGlobal.requestParams);
                        BuglyUtil.postCatchedException(BuglyErrorKey.KEY_LOGOUT);
                        AppJumpUtil.jumpLoginAfterLogout(AppGlobal.appContext);//frame层处理更好，base层是否应该处理？
                    }
                } else {
                    // Cached responses skip reporting but still reach the callback as an error.
                    if (!netBaseBean.cache) {
                        BuglyUtil.putUserData("ResponseCallbackName", RequestUtil.getClassName(responseCallback));
                        BuglyUtil.putUserData("requestParams", NetGlobal.requestParams);
                        BuglyUtil.putUserData("response", netBaseBean.toString());
                        BuglyUtil.postCatchedException(BuglyErrorKey.KEY_ERROR_SERVER + "requestUrl: " + NetGlobal.requestUrl);//判别requestUrl
                    }
                    // The ErrorBean carries -1 together with the server's return code and message.
                    responseCallback.onError(reqTag, new ErrorBean(-1, netBaseBean.getReturnCode(), netBaseBean.getReturnMsg()));
                }
            }
        } else {//这个对应什么情况,如果类型对应不上,我们应该在哪修改呢?
            responseCallback.onError(reqTag, new ErrorBean(-1, "response未继承NetBaseBean"));
        }

    }

    @Override
    public void onError(Throwable e) {
        // Only HttpException is reported; any other throwable goes straight to super.onError
        // below.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            // Codes 300–399 are not reported and go straight to super.onError.
            if (code >= 300 && code <= 399) {
                super.onError(e);
                return;
            }
            Request request = null;
            // Reading the raw request is wrapped so that a failure here is only logged and the
            // exception is still reported.
            try {
                Response response = httpException.response();
                if (response != null) {
                    request = response.raw().request();
                }
            } catch (Throwable throwable) {
                LogUtil.e(e);
            }
            if (request != null) {
                String url = request.url().toString();
                // The body is turned into text with Gson; these details come from the failed
                // request itself, not from the NetGlobal fields.
                String params = GsonUtil.GsonToString(request.body());
                /** 错误网络接口和参数打印 */
                BuglyUtil.putUserData("netErrorUrl", url);
                BuglyUtil.putUserData("netErrorParams", params);
            }
            // The original throwable is kept as the cause so its stack trace stays in the report.
            BuglyUtil.postCatchedException(new Exception(BuglyErrorKey.KEY_ERROR_NET, e));
        }
        super.onError(e);
    }

}
