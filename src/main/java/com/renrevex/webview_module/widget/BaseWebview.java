package com.renrevex.webview_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevex.base_module.constants.RouterUrlConstant;
import com.renrevex.base_module.router.WebviewRouterParams;
import com.renrevex.webview_module.js.JsBridge;

/**
 * The app's WebView: links a page opens load in the same view instead of leaving for a browser;
 * a route link (…/routes?type&target&params&callback) goes to JsBridge instead, as a scanned one does.
 */
public class BaseWebview extends WebView {

    public BaseWebview(Context context) {
        this(context, null);
    }

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!RouterUrlConstant.isUrlRouters(url)) {
                    return false;
                }
                WebviewRouterParams routerParams = new WebviewRouterParams(url);
                JsBridge.get().callJava(routerParams.getTarget(), view.getContext(), routerParams.getParams());
                return true;
            }
        });
    }
}
