/*
 * Robolectric tests of CommonWebviewActivity. They check that it loads its "url" extra and that
 * the login session's cookies reach the WebView cookie jar. They also check that its toolbar title
 * follows the page and that it swaps its loading and error panels. The first two tests log in
 * against the local stub server, whose address TestServer.start puts in the dortatia.base_url
 * property, and then open a page under it. The third uses an unreachable address and drives the
 * WebViewClient callbacks by hand. Every screen is opened through the shared Screens instance,
 * whose destroyAll runs after each test.
 */
package com.dortatia.global;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortatia.global.activity.CommonWebviewActivity;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.UserSessionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    private CommonWebviewActivity open(String url) {
        // An empty "title" extra is passed; the title checks then come from the web view's
        // callbacks.
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "");
        return screens.open(CommonWebviewActivity.class, intent);
    }

    @Test
    public void loadsTheUrlWithTheSessionsCookiesAndShowsItsTitle() throws Exception {
        TestServer.start();
        // a login leaves the server's cookie in the app's jar
        Factory.provideHttpService().getLogin("seller@dortatia.test", "secret1").blockingFirst();
        String url = System.getProperty("dortatia.base_url").replace("/api/", "/page/privacy");

        CommonWebviewActivity page = open(url);
        WebView webview = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Both the cookie set by the login reply and isapp=1 must be in CookieManager for the
        // page's host.
        String cookies = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(cookies, cookies.contains("dortatia_alc=alc-7"));
        assertTrue(cookies.contains("isapp=1"));

        TextView title = page.findViewById(R.id.toolbar_title);
        // ShadowWebView does not fetch the page or call clients itself, so the test fires the
        // title and page-finished callbacks on the clients the activity registered.
        shadow.getWebChromeClient().onReceivedTitle(webview, "Privacy Policy");
        assertEquals("Privacy Policy", title.getText().toString());
        // once loaded, the title is the one the web view reports
        shadow.getWebViewClient().onPageFinished(webview, url);
        // waitFor runs the main looper until the loading panel is gone or 5 s pass.
        TestServer.waitFor(() -> page.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // After onPageFinished the toolbar shows webview.getTitle() in place of the title from
        // onReceivedTitle.
        assertEquals(webview.getTitle(), title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.net_error_panel).getVisibility());
    }

    @Test
    public void afterARestartThePageGetsTheSavedSessionUntilLogout() throws Exception {
        TestServer.start();
        // The login's data is stored as the saved session, which is then the only source of the
        // cookie for a host the jar has not seen.
        UserSessionUtil.saveUserInfo(Factory.provideHttpService().getLogin("seller@dortatia.test", "secret1").blockingFirst().getData());
        // the jar holds no cookie for this host, as after a new start
        String url = System.getProperty("dortatia.base_url").replace("/api/", "/page/privacy").replace("127.0.0.1", "localhost");
        open(url);
        assertTrue(CookieManager.getInstance().getCookie("localhost").contains("dortatia_alc=alc-7"));
        // After delUserInfo, opening the page again must drop the session cookie that the earlier
        // open set for localhost.
        UserSessionUtil.delUserInfo();
        open(url);
        assertFalse(CookieManager.getInstance().getCookie("localhost").contains("dortatia_alc"));
    }

    @Test
    public void errorPanelShowsWhenThePageCannotLoadAndRetries() throws Exception {
        // Port 1 on the loopback host; no server is started because the test only fakes the failed
        // load.
        String url = "http://127.0.0.1:1/nothing";
        CommonWebviewActivity page = open(url);
        WebView webview = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        // The error arrives before onPageFinished, the order in which a failed load reports.
        shadow.getWebViewClient().onReceivedError(webview, -2, "net::ERR_CONNECTION_REFUSED", url);
        shadow.getWebViewClient().onPageFinished(webview, url);
        // With a condition that is already true, waitFor idles the main looper once, so any posted
        // panel changes run first.
        TestServer.waitFor(() -> true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.net_error_panel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());

        // Tapping the error panel retries, showing the loading panel again and hiding the error
        // panel.
        page.findViewById(R.id.net_error_panel).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.net_error_panel).getVisibility());
    }
}
