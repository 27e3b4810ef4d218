/*
 * Shows a single web page under a title bar. onCreate configures the BaseWebview through
 * WebviewSettingHelper, copies each reported page title into the title view and loads the URL from
 * the intent. Both the title bar's back button and the system back go through onBackPressed, which
 * steps back through the page history before closing.
 */
package com.renrevex.webview_module;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevex.base_module.router.form.webview.IWebviewForm;
import com.renrevex.webview_module.setting.WebviewSettingHelper;
import com.renrevex.webview_module.widget.BaseWebview;

/**
 * H5 page for baobaowang://webview_module/webview: loads EXTRA_URL, shows the page's title, and
 * back goes back in the page's history before it closes the page.
 */
public class WebviewActivity extends AppCompatActivity {

    private BaseWebview webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_webview);
        final TextView titleView = findViewById(R.id.web_title);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_webview);
        // Settings are applied before the URL loads, so scripts and the user agent are in effect
        // from the first request.
        new WebviewSettingHelper(this).initWebview(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        String url = getIntent().getStringExtra(IWebviewForm.IWebview.EXTRA_URL);
        // Without an EXTRA_URL the page stays blank, and the activity stays open.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here, so it must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }
}
