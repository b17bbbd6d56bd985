/*
 * Drives FenteNexAd the way a game calls it, against a local server serving ad-config.json. Before
 * each test it waits for the config, makes a fresh activity, sets it as
 * UnityPlayer.currentActivity and initialises the ad module. The tests check three things. A
 * waterfall zone falls through a failing provider to the next one and logs both. A Unity rewarded
 * ad opens, rewards and closes once, after which the zone reports it is not ready. A provider the
 * game registers itself serves its zone, and its logs are tied together by the item's key.
 */
package co.fentenex.game.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.fentenex.standin.MediationServer;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.AdFixtures.Recorder;
import co.fentenex.testing.TestServer;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Requesting and showing ads, and a game's own provider, as a game calls them, with the config
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FenteNexAdTest {
    /**
     * Holds the server's recorded requests, in which the ad logs are looked up.
     */
    private static MediationServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start("ad-config.json");
    }

    @Before
    public void initialize() throws Exception {
        AdFixtures.waitForConfig();
        // A new activity for each test, with FenteNexAd.initialize run again for it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        FenteNexAd.initialize(activity);
    }

    @Test
    public void waterfallLoadsFromTheNextProviderAndLogsBoth() throws Exception {
        Recorder recorder = new Recorder();
        // The first provider fails and the second loads, so the recorder sees only a single loaded
        // call.
        FenteNexAd.requestAd(activity, "waterfall", recorder);

        // Checked right after requestAd, so in this setup the load completes before requestAd
        // returns.
        assertEquals(asList("loaded TapsellPlus"), recorder.calls);
        // logs are sent one by one, and may arrive in any order
        TestServer.waitUntil(() -> AdFixtures.adLog(server, "waterfall", "TapsellPlus", "Loaded") != null
                && AdFixtures.adLog(server, "waterfall", "Tapsell", "Error") != null);
    }

    @Test
    public void unityShowRewardsAndClosesOnceThenTheZoneIsNotReady() throws Exception {
        FenteNexAdUnity.requestAd("rewarded");
        FenteNexAdUnity.showAd("rewarded");
        // The second show has no new request before it, so it must fail because the first show
        // used the ad.
        FenteNexAdUnity.showAd("rewarded");

        // Unity messages arrive asynchronously, so the test waits for all five before comparing
        // their order.
        TestServer.waitUntil(() -> unityHeard().size() >= 5);
        assertEquals(asList("notifyRequestResponse rewarded", "notifyAdOpened rewarded",
                "notifyReward rewarded", "notifyAdClosed rewarded",
                "notifyError {\"a\":\"rewarded\",\"b\":\"ad not ready\"}"), unityHeard());
    }

    @Test
    public void gamesOwnProviderServesItsZone() throws Exception {
        // Registered under the name GameNetwork so the own zone in the config can pick this
        // provider.
        FenteNexAd.getAdManager().getProviderManager()
                .addProvider("GameNetwork", new AdFixtures.OwnProvider("fill"));
        Recorder recorder = new Recorder();
        FenteNexAd.requestAd(activity, "own", recorder);
        assertEquals(asList("loaded GameNetwork"), recorder.calls);

        // Showing the item the recorder kept delivers opened and then closed to the same recorder.
        recorder.item.show(activity, recorder);

        assertEquals(asList("loaded GameNetwork", "opened", "closed"), recorder.calls);
        // the item's key, provider and the id the network gave, ties its logs together
        TestServer.waitUntil(() -> AdFixtures.adLog(server, "own", "GameNetwork", "Loaded") != null
                && AdFixtures.adLog(server, "own", "GameNetwork", "Closed") != null);
        assertTrue(AdFixtures.adLog(server, "own", "GameNetwork", "Loaded").contains("GameNetwork:game-zone"));
        assertTrue(AdFixtures.adLog(server, "own", "GameNetwork", "Closed").contains("GameNetwork:game-zone"));
    }

    /**
     * Joins each message's parts 1 and 2, the method and its argument, while holding the list's
     * lock because messages may be added from other threads.
     */
    private static List<String> unityHeard() {
        List<String> heard = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                heard.add(message[1] + " " + message[2]);
            }
        }
        return heard;
    }
}
