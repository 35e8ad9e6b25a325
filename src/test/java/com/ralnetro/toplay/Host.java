/*
 * Helpers shared by the Robolectric tests: a mock HTTP server on the port named in the app_domain
 * string, and a wait that keeps running main-looper work until a condition holds or fails the
 * test.
 */
package com.ralnetro.toplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

final class Host {
    static MockWebServer server() throws IOException {
        MockWebServer server = new MockWebServer();
        // The port comes from the app's own domain string, so the app's requests reach this server
        // with no change to the app.
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.app_domain)).getPort());
        return server;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about 5 seconds, and idles the looper each
        // time so queued callbacks run; after that the assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
