/*
 * Checks AdLoader's rules against the config from ad-config.json, with two providers added before
 * each test. Silent never answers, and Offline reports no network. The tests cover the error codes
 * for an unknown zone, a zone of the wrong type, a zone whose only provider is not configured, and
 * a zone with no providers. They also cover a provider timeout that moves on to the next provider
 * while the zone refuses a second request, and a no-network answer that stops the waterfall.
 */
package co.fentenex.game.ad.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.response.ad.AdZoneResponse;
import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.standin.MediationServer;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.AdFixtures.OwnProvider;
import co.fentenex.testing.AdFixtures.Recorder;
import co.fentenex.testing.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loader's rules: its error codes, a provider's timeout, and no network. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private static MediationServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start("ad-config.json");
    }

    @Before
    public void initialize() throws Exception {
        AdFixtures.waitForConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FenteNexAd.initialize(activity);
        AdProviderManager providers = FenteNexAd.getAdManager().getProviderManager();
        // These names must match the providers the config lists for the silent-first and
        // offline-first zones.
        providers.addProvider("Silent", new OwnProvider("silent"));
        providers.addProvider("Offline", new OwnProvider("offline"));
    }

    private Recorder load(String zoneId) {
        Recorder recorder = new Recorder();
        FenteNexAd.requestAd(activity, zoneId, recorder);
        return recorder;
    }

    /**
     * Finds this zone and provider's Error log among the server's requests, or null if none has
     * arrived yet.
     */
    private static String error(String zoneId, String provider) {
        return AdFixtures.adLog(server, zoneId, provider, "Error");
    }

    @Test
    public void unknownZoneWrongTypeAndUninitialisedProviderEndTheRequest() throws Exception {
        assertEquals(asList("error 1"), load("no-such-zone").calls);
        // tapsell-banner is the zone the banner view loads, so requesting it as a full-screen ad
        // gives 100.
        assertEquals(asList("error 100"), load("tapsell-banner").calls);
        // TraxnetPlus is registered but not in the config: 104, and no provider is left
        assertEquals(asList("no ad"), load("unconfigured").calls);
        // The log is sent asynchronously, so it is polled before its text is checked for 104.
        TestServer.waitUntil(() -> error("unconfigured", "TraxnetPlus") != null);
        assertTrue(error("unconfigured", "TraxnetPlus").contains("104"));
        // the loader itself, handed a zone with no providers, ends it as no ad
        Recorder empty = new Recorder();
        // Built directly on the provider manager, bypassing FenteNexAd, so only the loader's
        // handling of an empty provider list is under test.
        new AdLoader(FenteNexAd.getAdManager().getProviderManager()).loadAd(activity,
                JsonHelper.getGson().fromJson("{\"type\":\"Interstitial\",\"providers\":[]}",
                        AdZoneResponse.class), "empty", empty);
        assertEquals(asList("no ad"), empty.calls);
    }

    @Test
    public void timeoutMovesOnAndTheZoneIsBusyUntilThen() throws Exception {
        // Silent never answers, so this request stays open.
        Recorder first = load("silent-first");
        // A second request for the same zone while the first is still waiting gives error 2 at
        // once.
        assertEquals(asList("error 2"), load("silent-first").calls);
        // The first request has heard nothing before its timeout.
        assertEquals(asList(), first.calls);

        // Advancing the main looper by 1000 ms must fire the provider's timeout, so the timeout
        // can be no longer than that. The loader then tries the next provider, which loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(asList("loaded TapsellPlus"), first.calls);
        TestServer.waitUntil(
                () -> AdFixtures.adLog(server, "silent-first", "Silent", "TimeOut") != null);
    }

    @Test
    public void noNetworkEndsTheRequestWithoutTryingTheNextProvider() {
        // No network ends the request at once, and the zone's later providers are never tried.
        assertEquals(asList("no network"), load("offline-first").calls);
    }
}
