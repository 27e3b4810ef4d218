/*
 * Bridges network requests from Flutter to the app's own HTTP stack. registeChannel installs a
 * handler on the FlutterBoost engine's Dart executor. For each call, the arguments are
 * round-tripped through Gson into a FlutterChannelBean, turned into a GET or POST observable from
 * AppModuleApiService, and run through RequestManager. Every outcome goes back through
 * result.success: the response string on success, or the fixed error JSON from resultError on a
 * parse failure, an unknown verb or a request error.
 */
package com.renrevex.bbw.merchants;

import com.idlefish.flutterboost.FlutterBoost;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.bbw.merchants.flutter.FlutterChannelBean;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;

public class FlutterMethodChannel {

    /**
     * Channel name that the Dart side must use verbatim; with any other name, calls never reach
     * this handler.
     */
    private static final String CHANNEL = "flutter_plugin_network";

    /**
     * Needs an engine that already exists because it reads the engine's Dart executor, which is
     * why FlutterBoostTask calls it from onEngineCreated.
     */
    public static void registeChannel() {
        MethodChannel methodChannel = new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor()
                , CHANNEL);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
                // call.method is never read, so every method name on this channel is treated as a
                // request; a null bean means the arguments could not be mapped.
                FlutterChannelBean flutterChannelBean = GsonUtil.getBean(GsonUtil.GsonToString(call.arguments), FlutterChannelBean.class);
                if (flutterChannelBean == null) {
                    resultError(result);
                    return;
                }
                Observable observable;
                // POST is checked first, so a bean that reports both verbs is sent as POST.
                if (flutterChannelBean.isPost()) {
                    observable = RequestManager.get().create(AppModuleApiService.class).flutterPost(flutterChannelBean.getUrl(), flutterChannelBean.getParam());
                } else if (flutterChannelBean.isGet()) {
                    observable = RequestManager.get().create(AppModuleApiService.class).flutterGet(flutterChannelBean.getUrl(), flutterChannelBean.getParam());
                } else {
                    resultError(result);
                    return;
                }
                ReqTag reqTag = new ReqTag();
                reqTag.setUseDefaultObserver(true);
                RequestManager.get().async(reqTag, observable, new IResponseCallback<String>() {

                    @Override
                    public void onSuccess(ReqTag reqTag, String netBean) {
                        result.success(netBean);
                    }

                    @Override
                    public void onError(ReqTag reqTag, ErrorBean errorBean) {
                        resultError(result);
                    }
                });
            }
        });
    }

    /**
     * Replies through success rather than error, so the Dart side always receives a string and
     * must check returnCode, here -1009, to detect failure.
     */
    private static void resultError(MethodChannel.Result result) {
        result.success("{\"returnCode\":\"-1009\", \"returnMsg\":\"网络异常\"}");
    }
}
