/*
 * Runs with no server at first, so the start's config request fails. The test relies on no config
 * having arrived earlier in this process.
 */
package co.fentenex.game.ad.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import co.calnovik.game.core.FenteNex;
import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.AdFixtures.Recorder;
import co.fentenex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Code 0: the game initialises and requests before any config came (the start's config request
 * goes to the default address, which fails here); once the config arrives the zone loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderNoConfigTest {
    @Test
    public void requestBeforeTheConfigAnswersZeroAndLoadsOnceItArrives() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FenteNexAd.initialize(activity);
        Recorder before = new Recorder();
        FenteNexAd.requestAd(activity, "waterfall", before);
        // Error 0 comes back at once rather than after a wait.
        assertEquals(asList("error 0"), before.calls);

        // The server exists only from here on. requestConfig must be called again because the
        // start's own attempt has already failed.
        TestServer.start("ad-config.json");
        FenteNex.getFenteNexManager().requestConfig();
        AdFixtures.waitForConfig();
        Recorder after = new Recorder();
        FenteNexAd.requestAd(activity, "waterfall", after);
        assertEquals(asList("loaded TapsellPlus"), after.calls);
    }
}
