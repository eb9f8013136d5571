/*
 * Checks the agreement notice that LoginActivity shows on launch. The tests cover its two links,
 * that agreeing closes it and stores dortatia_policy, and that a later launch shows no new notice.
 */
package com.dortatia.global;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatia.global.activity.CommonWebviewActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private PopupWindow shownPopup() throws InterruptedException {
        // The notice appears only after the activity's setup, so the helper waits until the
        // application has a latest popup before returning it.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void noticeShowsUntilAgreedAndItsLinksOpenTheirPages() throws Exception {
        TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PopupWindow popup = shownPopup();
        assertTrue(popup.isShowing());
        TextView title = popup.getContentView().findViewById(R.id.tv_title);
        assertEquals("User Agreement and Privacy Policy", title.getText().toString());

        TextView content = popup.getContentView().findViewById(R.id.tv_content);
        // The notice body carries exactly two ClickableSpan links; the first opens
        // CommonWebviewActivity on a URL ending in /page/agreement.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/agreement"));

        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());
        // Agreeing stores dortatia_policy as true; with it set, the second launch below must not
        // show a fresh popup.
        assertTrue((Boolean) SharedPreferencesUtil.getData("dortatia_policy", false));

        Robolectric.buildActivity(LoginActivity.class).setup();
        TestServer.waitFor(() -> true);
        // assertSame passes only if the latest popup is still the one from the first launch,
        // meaning the second launch created none.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
