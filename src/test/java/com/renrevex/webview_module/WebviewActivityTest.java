package com.renrevex.webview_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.webview_module.widget.BaseWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private static final String PAGE = "https://h5.example/topic/page/5e13e29438a91e46e78310ba.html";

    /** Opens the page the way AppJumpUtil.jumpH5 does: the webview route with EXTRA_URL. */
    private WebviewActivity openH5() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterParameter parameter = new RouterParameter();
        parameter.putExtra("EXTRA_URL", PAGE);
        RouterJumpUtils.jumpToModule(from, "baobaowang://webview_module/webview", parameter);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(),
                started.resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    }

    @Test
    public void routeOpensThePageInBaseWebviewAndShowsItsTitle() {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        shadow.getWebChromeClient().onReceivedTitle(webView, "隐私协议");
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
    }

    @Test
    public void backGoesBackInThePageThenClosesIt() {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        // The page opened a second one (the shadow keeps no history of its own).
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "#rules");

        page.findViewById(R.id.web_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());
    }
}
