/*
 * Checks that FenteNexAdUnity.initialize, once the config is in, starts the Unity provider the
 * config lists. Called twice, it must tell FenteNexAd's observers only once.
 */
package co.fentenex.game.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Unity game initialises the ad module once the config has arrived. */
@RunWith(RobolectricTestRunner.class)
public class FenteNexAdInitTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start("ad-config.json");
    }

    @Test
    public void initializeStartsTheConfiguredProvidersAndTellsObserversOnce() throws Exception {
        // Waits for the config so the providers it lists are known when initialize runs.
        AdFixtures.waitForConfig();
        AtomicInteger told = new AtomicInteger();
        FenteNexAd.addObserver((observable, arg) -> told.incrementAndGet());
        // initialize takes no activity, and this field is set before it is called.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shows the library was not started earlier in this process, so the check after initialize
        // means something.
        assertFalse(UnityAds.isInitialized());

        FenteNexAdUnity.initialize();
        // The repeated call must not notify again; the count below stays 1.
        FenteNexAdUnity.initialize();

        // Unity is one of the config's providers: it is registered and initialised at once.
        assertTrue(UnityAds.isInitialized());
        assertEquals(1, told.get());
    }
}
