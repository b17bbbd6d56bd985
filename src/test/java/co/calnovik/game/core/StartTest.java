/*
 * Checks the core's start against a local server that serves ad-config.json. The config request
 * goes out first, and its answer sets the data version and the ad zones. A later config request
 * tells ConfigManager's observers and stores the device id. A server time in any answer moves
 * ServerClock. Both tests read process-wide singletons, so what one test or the start leaves
 * behind carries over to the other.
 */
package co.calnovik.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import co.calnovik.game.core.manager.ConfigManager;
import co.calnovik.game.core.manager.FenteNexManager;
import co.calnovik.game.core.manager.ResponseStore;
import co.calnovik.game.core.manager.ServerClock;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.response.GeneralResponse;
import co.fentenex.standin.MediationServer;
import co.fentenex.testing.TestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The app starts the core, and the server's config arrives and is applied. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by both tests; it is started once before the class and stopped once after it.
     */
    private static MediationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start("ad-config.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theStartAppliesTheServersConfig() throws Exception {
        FenteNexManager manager = FenteNex.getFenteNexManager();
        ConfigManager configManager = manager.getRuntimeInfoManager().getConfigManager();
        // The config arrives after the start on another thread, so the test polls until the ad
        // config is set rather than asserting at once.
        TestServer.waitUntil(() -> configManager.getConfig().getAdConfig() != null);
        // Index 0 checks that the config request is the very first request the server recorded.
        assertEquals("/api/config", server.requests().get(0).path);
        assertEquals(5, manager.getRuntimeInfoManager().getDataVersion());
        // get(1) is the waterfall zone's second provider, so the order of providers in the JSON
        // must be kept.
        assertEquals("TapsellPlus", configManager.getConfig().getAdConfig().getZones().get("waterfall")
                .getProviders().get(1).getProvider());

        AtomicReference<Object> told = new AtomicReference<>();
        // The observer keeps the last argument it was given, and the cast below requires that
        // argument to be a GeneralResponse.
        configManager.addObserver((observable, argument) -> told.set(argument));
        manager.requestConfig();
        TestServer.waitUntil(() -> told.get() != null);
        String deviceId = ((GeneralResponse) told.get()).getDeviceId();
        assertNotNull(deviceId);
        // The device id may be stored after observers are told, so it is polled rather than
        // compared at once.
        TestServer.waitUntil(() -> deviceId.equals(manager.getRuntimeInfoManager().getDeviceId()));
    }

    @Test
    public void theServersTimeSetsTheClock() {
        // 3,600,000 ms is one hour, far enough from the device clock that the check below can only
        // pass if the server time was taken over.
        long hourAhead = System.currentTimeMillis() + 3_600_000L;
        ResponseStore.getInstance().update(answer("{\"serverTime\": " + hourAhead + "}"));
        // The one-second tolerance allows for time passing between the update and the read.
        assertTrue(Math.abs(ServerClock.getInstance().getCurrentDate().getTime() - hourAhead) < 1000);

        // an answer without a server time leaves the clock as it is
        ResponseStore.getInstance().update(answer("{\"deviceId\": \"d\"}"));
        assertTrue(Math.abs(ServerClock.getInstance().getCurrentDate().getTime() - hourAhead) < 1000);
    }

    /**
     * Parses with the same Gson the core uses, so the answer is built the way one read off the
     * wire would be.
     */
    private static GeneralResponse answer(String json) {
        return JsonHelper.getGson().fromJson(json, GeneralResponse.class);
    }
}
