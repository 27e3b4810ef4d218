/*
 * Opens WebviewActivity through the webview route, as the app does for an H5 page, and checks what
 * BaseWebview does with it: loading the URL with JavaScript on, copying the page title into the
 * title bar, stepping back through history before finishing, and turning route links into native
 * pages. openH5 starts the route from a plain activity, takes the intent Robolectric recorded
 * instead of launching it, and builds WebviewActivity from that same intent. Link clicks are fed
 * to the WebViewClient the activity installed, and the tests sleep 600 ms before each jump so it
 * is not dropped as a repeat.
 */
package com.renrevex.webview_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renrevex.goods_module.activity.MMHGoodsDetailsActivity;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.search_module.list.view.SearchListActivity;
import com.renrevex.webview_module.widget.BaseWebview;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * The URL passed as EXTRA_URL; tests compare it with the shadow's last loaded URL.
     */
    private static final String PAGE = "https://h5.store.example/topic/page/5e13e29438a91e46e78310ba.html";

    /** Opens the page the way AppJumpUtil.jumpH5 does: the webview route with EXTRA_URL. */
    private WebviewActivity openH5() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopTestEnv.routeGap(); // the earlier test opened this route too
        RouterParameter parameter = new RouterParameter();
        parameter.putExtra("EXTRA_URL", PAGE);
        RouterJumpUtils.jumpToModule(from, "baobaowang://webview_module/webview", parameter);
        // Robolectric does not launch the routed activity; getNextStartedActivity returns the
        // recorded intent and removes it from the queue.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(),
                started.resolveActivity(from.getPackageManager()).getClassName());
        // The activity is built from the same intent, so it receives EXTRA_URL exactly as the
        // route set it.
        return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    }

    @Test
    public void routeOpensThePageInBaseWebviewAndShowsItsTitle() throws Exception {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Calls the WebChromeClient the activity installed, as the WebView engine would when a
        // page title arrives.
        shadow.getWebChromeClient().onReceivedTitle(webView, "隐私协议");
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
    }

    @Test
    public void backGoesBackInThePageThenClosesIt() throws Exception {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        // The page opened a second one (the shadow keeps no history of its own).
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "#rules");

        // With two history entries canGoBack is true, so back calls goBack once and the activity
        // keeps running.
        page.findViewById(R.id.web_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // After the first goBack only one entry remains, so the second press has no page to go
        // back to and finishes the activity.
        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A link the page opens, as the WebView engine hands it to the page's client. */
    private static boolean click(BaseWebview webView, String url) {
        // True means the client handled the URL itself; false lets the WebView load it in the
        // page.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static String routeLink(String target, String params) {
        // Builds a route link whose params query value is the JSON encoded with standard Base64
        // from the platform-default bytes, plus a fixed callback name.
        return "https://m.shop.example/routes?type=native&target=" + target
                + "&params=" + Base64.getEncoder().encodeToString(params.getBytes()) + "&callback=cb";
    }

    @Test
    public void routeLinksInThePageOpenTheNativePagesOtherLinksLoadInIt() throws Exception {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        Thread.sleep(600); // the app drops a second jump within 0.5 s of the last one (SingleClick)

        // An ordinary link on the same page is not overridden and starts no activity.
        assertFalse(click(webView, PAGE + "?next=1"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // goSearch maps brandId to EXTRA_BRAND_ID, parsing " 7 " with its spaces to the long 7,
        // and brandName to EXTRA_TITLE.
        assertTrue(click(webView, routeLink("goSearch", "{\"type\":0,\"brandId\":\" 7 \",\"brandName\":\"Acme\"}")));
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.resolveActivity(page.getPackageManager()).getClassName());
        assertEquals(7L, list.getLongExtra("EXTRA_BRAND_ID", 0));
        assertEquals("Acme", list.getStringExtra("EXTRA_TITLE"));

        // Waits again so the detail jump is not dropped as a repeat of the search jump.
        Thread.sleep(600);
        // goDetail opens the goods details page with itemId as EXTRA_ITEM_ID.
        assertTrue(click(webView, routeLink("goDetail", "{\"itemId\":42}")));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(MMHGoodsDetailsActivity.class.getName(), detail.resolveActivity(page.getPackageManager()).getClassName());
        assertEquals(42L, detail.getLongExtra("EXTRA_ITEM_ID", 0));

        // The user follows a link on to another site: a route link there opens nothing.
        ShopTestEnv.routeGap();
        webView.loadUrl("https://news.elsewhere.example/today.html");
        // The route link is still consumed, so the WebView does not load it, but on another site
        // it opens no page.
        assertTrue(click(webView, routeLink("goDetail", "{\"itemId\":42}")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void routeLinkWithUnknownTargetOpensNothingAndStaysOnThePage() throws Exception {
        WebviewActivity page = openH5();
        BaseWebview webView = page.findViewById(R.id.web_webview);
        Thread.sleep(600);

        // An unknown target is consumed too: no activity starts, the page stays open and its
        // loaded URL is unchanged.
        assertTrue(click(webView, routeLink("goNowhere", "{}")));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
