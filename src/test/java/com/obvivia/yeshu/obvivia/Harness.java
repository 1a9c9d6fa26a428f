package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvivia.stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the local stand-in server the app's settings point at, and a bounded wait on the main looper. */
public final class Harness {
    private static StubServer server;

    private Harness() {
    }

    /** Starts the stand-in server once for this class loader and points the app's remote addresses at it. */
    public static synchronized void useStubServer() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            StubServer.useFor(server.port());
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
