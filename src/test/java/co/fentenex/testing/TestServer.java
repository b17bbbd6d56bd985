/*
 * Starts the local mediation server for a test class and lets a test wait, on Robolectric's main
 * looper, for what arrives from the SDK.
 */
package co.fentenex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.fentenex.standin.MediationServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The stand-in mediation server for a test class, and waiting for what arrives from it.
 */
public final class TestServer {
    private TestServer() {
    }

    /**
     * Starts the stand-in with a config file from src/test/resources and points the SDK at it.
     * Call it from @BeforeClass: the app starts, and sends its config request, before each test.
     */
    public static MediationServer start(String configFile) throws IOException {
        // The path is relative to the working directory, so tests must run from the module root.
        MediationServer server = MediationServer.start(new File("src/test/resources/" + configFile));
        // The property is set for the whole JVM, so a later class that starts its own server
        // replaces the address seen by the SDK.
        System.setProperty("fentenex.server", server.address());
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds × 20 ms gives the 5 s limit in sleep alone; time spent idling the looper adds
        // to it.
        for (int i = 0; i < 250; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted there have run before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 5 s");
    }
}
