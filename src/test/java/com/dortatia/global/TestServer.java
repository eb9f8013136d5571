package com.dortatia.global;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dortatia.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once (for each Robolectric sandbox) and points the app at it.
 */
public class TestServer {

    public static StubServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        server.failing.clear();
        // set again each time: a sandbox of another graphics mode has its own server and set them too
        String base = server.baseUrl();
        System.setProperty("dortatia.base_url", base);
        System.setProperty("qiniu.upload_url", base.replace("/api/", "/upload"));
    }

    /** Waits for the screen's error panel, and checks that its loading panel went. */
    public static void awaitErrorPanel(Activity screen) throws InterruptedException {
        View panel = screen.findViewById(R.id.net_error_panel);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
    }

    /** Waits for the failed request's toast, and checks that no progress dialog stays up. */
    public static void awaitRequestFailed() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
    }

    /**
     * Lets the main looper run until done holds (replies come from another thread), 5 s at most.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }
}
