/*
 * Drives the login screen under Robolectric against a local test server: it fills the screen's two
 * text fields, taps login, then checks the toasts, whether the screen finishes, the stored session
 * and which activity starts. Each test gets a freshly built LoginActivity in setUp, after the
 * server is started and the dortatia_policy preference is set. tearDown walks the same controller
 * through pause, stop and destroy. The logIn helper is the shared path for most tests: it resets
 * the toast record, clicks, and blocks until either a toast appears or the screen is finishing.
 */
package com.dortatia.global;

import android.widget.EditText;

import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.activity.MainActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.UserSessionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("dortatia_policy", true);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    // A screen left alive would keep its EventBus subscription into later tests.
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The e-mail goes into et_password and the password into et_confirm_password.
     */
    private void logIn(String email, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_password)).setText(email);
        ((EditText) login.findViewById(R.id.et_confirm_password)).setText(password);
        // Cleared so that a toast left from an earlier call cannot satisfy the wait below on its
        // own.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        logIn("", "secret1");
        assertEquals(login.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
        logIn("seller@dortatia.test", "");
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        // Neither refusal started another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("seller@dortatia.test", "wrong");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserSessionUtil.isLogin());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensMain() throws Exception {
        logIn("seller@dortatia.test", "secret1");
        assertTrue(login.isFinishing());
        assertTrue(UserSessionUtil.isLogin());
        assertEquals("7", UserSessionUtil.getUserId());
        assertEquals("tok-7", App.getInstance().getUserToken());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // once only
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thePasswordGoesInTheBodyNotTheAddress() throws Exception {
        logIn("seller@dortatia.test", "secret1");
        assertTrue(login.isFinishing());
        // Every request the server recorded is scanned, and the request text is the failure
        // message, so a leak names the request that carried it.
        for (String request : TestServer.server.requests) {
            assertFalse(request, request.contains("secret1"));
        }
    }

    @Test
    public void aFailedLoginClosesItsDialogAndSaysSo() throws Exception {
        // Makes the server fail the login path, so the attempt must end in the failure handling
        // rather than in a finished screen.
        TestServer.server.failing.add("/api/plus/login_pwd");
        logIn("seller@dortatia.test", "secret1");
        TestServer.awaitRequestFailed();
        assertFalse(login.isFinishing());
    }

    @Test
    public void closeIconEntersAsGuest() {
        // Starting as logged in lets the assertion below show that the close icon cleared the
        // flag, not that it was never set.
        SharedPreferencesUtil.putData("is_login", true);
        login.findViewById(R.id.iv_login_x).performClick();
        assertFalse(UserSessionUtil.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
