package com.lanvolix.fmgrural;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.icecap.IcecapServer;

/**
 * Test helpers: the data server stand-in on the port kryten.properties names, and waiting for
 * background work while the main looper runs.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static HttpServer startServer() throws IOException {
        return IcecapServer.start(8089, Paths.get("stubs/icecap/data"));
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
