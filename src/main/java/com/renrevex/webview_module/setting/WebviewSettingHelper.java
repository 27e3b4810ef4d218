package com.renrevex.webview_module.setting;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrevex.base_library.utils.AppUtil;

/**
 * The settings every web page of the app shares: scripts and storage on, the page fitted to the
 * screen, and the app's name and version added to the user agent, so pages know the app hosts them.
 */
public class WebviewSettingHelper {

    private final Activity activity;

    public WebviewSettingHelper(Activity activity) {
        this.activity = activity;
    }

    public void initWebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString() + " MMHMerchant " + AppUtil.getAppVersionIncludeV(activity));
    }
}
