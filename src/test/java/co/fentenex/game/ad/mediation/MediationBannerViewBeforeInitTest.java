/*
 * Checks that a MediationBannerView built from attributes before FenteNexAd.initialize loads
 * nothing on its own. Once the ad module is initialised, it loads its banner without being asked
 * again.
 */
package co.fentenex.game.ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.R;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A banner view made before FenteNexAd.initialize loads once it is initialised. */
@RunWith(RobolectricTestRunner.class)
public class MediationBannerViewBeforeInitTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start("ad-config.json");
    }

    @Test
    public void bannerMadeBeforeInitialiseLoadsWhenInitialised() throws Exception {
        AdFixtures.waitForConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationBannerView view = new MediationBannerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tapsell_mediator_zone_id, "tapsell-banner").build());
        // Running the main looper's pending work shows the view has added nothing before
        // initialisation.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getChildCount());

        FenteNexAd.initialize(activity);

        // One child appears only after initialise, so the view must have been told of it.
        TestServer.waitUntil(() -> view.getChildCount() == 1);
    }
}
