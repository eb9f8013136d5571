package com.dortatia.global;

import android.os.Looper;

import com.dortatia.server.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
        // set again each time: a sandbox of another graphics mode has its own server and set them too
        String base = server.baseUrl();
        System.setProperty("dortatia.base_url", base);
        System.setProperty("qiniu.upload_url", base.replace("/api/", "/upload"));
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
