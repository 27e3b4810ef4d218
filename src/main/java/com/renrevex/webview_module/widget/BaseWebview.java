package com.renrevex.webview_module.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevex.base_module.constants.RouterUrlConstant;
import com.renrevex.base_module.router.WebviewRouterParams;
import com.renrevex.webview_module.js.JsBridge;

/**
 * The app's WebView: links a page opens load in the same view instead of leaving for a browser;
 * a route link (…/routes?type&target&params&callback) on one of the app's own pages goes to JsBridge
 * instead, as a scanned one does.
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
                // A page of another site may not run the app's native targets: its route link does nothing.
                if (!isOwnPage(view.getUrl())) {
                    return true;
                }
                WebviewRouterParams routerParams = new WebviewRouterParams(url);
                JsBridge.get().callJava(routerParams.getTarget(), view.getContext(), routerParams.getParams());
                return true;
            }
        });
    }

    /**
     * A page is the app's own when it is on a route link's site or under it (m.shop.example/routes
     * gives shop.example), or has no host, as content that the app loads itself.
     */
    private static boolean isOwnPage(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (host == null) {
            return true;
        }
        for (String routes : new String[]{RouterUrlConstant.URL_ROUTERS_M, RouterUrlConstant.URL_ROUTERS_M2,
                RouterUrlConstant.URL_ROUTERS_API, RouterUrlConstant.URL_ROUTERS_API2}) {
            String site = routes.substring(routes.indexOf('.') + 1, routes.indexOf('/'));
            if (host.equals(site) || host.endsWith("." + site)) {
                return true;
            }
        }
        return false;
    }
}
