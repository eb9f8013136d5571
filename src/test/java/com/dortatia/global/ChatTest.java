/*
 * Tests the chat hand-off from a CommonWebviewActivity page. Its JavaScript bridge opens a chat
 * session when the user is logged in and LoginActivity otherwise, and close finishes the page.
 * ChatUtils.tranferIm is also checked for a house with no seller. Each test starts the test server
 * and opens one page, which Screens destroys afterwards.
 */
package com.dortatia.global;

import android.content.Intent;
import android.webkit.WebView;

import com.dortatia.global.activity.CommonWebviewActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.utils.ChatUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.view.CommonWebView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Screens screens = new Screens();
    private CommonWebviewActivity page;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        page = screens.open(CommonWebviewActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /** What the page calls, as its links do: dortatia.chat() and dortatia.close(). */
    private CommonWebView.PageBridge bridge() {
        // The bridge is the object the WebView registered under the JavaScript name dortatia, so
        // the test calls it just as page script would.
        return (CommonWebView.PageBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("dortatia");
    }

    @Test
    public void chatRequestFromAPageOpensTheSessionWithTheSellersAccount() throws Exception {
        // Marks the user as logged in; without this flag the same call starts LoginActivity, as
        // the next test shows.
        SharedPreferencesUtil.putData("is_login", true);
        bridge().chat();
        // The session starts only after a server request, so the test waits for a started
        // activity; service_1 is the account the server returns.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent session = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("service_1", session.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void chatRequestWhenLoggedOutOpensLogin() {
        bridge().chat();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeRequestFromAPageFinishesIt() {
        bridge().close();
        assertTrue(page.isFinishing());
    }

    @Test
    public void houseWithoutSellerShowsTheServersMessage() throws Exception {
        ShadowToast.reset();
        // House id 99 has no seller, so the server's message is shown as a toast and no chat
        // activity starts.
        ChatUtils.tranferIm("99", page.findViewById(R.id.toolbar_title), page);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No seller for this house", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
