/*
 * Checks two sides of MediationBannerView. Built with the zone id attribute after initialisation,
 * it loads that zone and shows the banner as a single TextView child. Built in code, it adds one
 * observer to the ad module's ConfigManager while its activity lives and removes it when the
 * activity is destroyed.
 */
package co.fentenex.game.ad.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import co.calnovik.game.core.manager.ConfigManager;
import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.R;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A banner view from a layout's attributes loads its zone and shows the banner; a banner
 * whose screen is gone no longer observes the config.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationBannerViewTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start("ad-config.json");
    }

    @Test
    public void bannerFromLayoutAttributesFills() throws Exception {
        AdFixtures.waitForConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FenteNexAd.initialize(activity);

        MediationBannerView view = new MediationBannerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tapsell_mediator_zone_id, "tapsell-banner").build());

        TestServer.waitUntil(() -> view.getChildCount() == 1);
        assertEquals("Ad", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannerStopsObservingWhenItsScreenIsDestroyed() throws Exception {
        AdFixtures.waitForConfig();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FenteNexAd.initialize(screen.get());
        ConfigManager config = FenteNexAd.getAdManager().getConfigManager();
        // Counted before the view exists, since earlier tests or the module may already be
        // observing.
        int before = config.countObservers();
        MediationBannerView view = new MediationBannerView(screen.get());
        // The zone id is set before loadBanner, which loads that zone.
        view.setZoneId("tapsell-banner");
        screen.get().setContentView(view);
        view.loadBanner();
        TestServer.waitUntil(() -> view.getChildCount() == 1);
        // The live view adds exactly one observer.
        assertEquals(before + 1, config.countObservers());

        // The activity goes through pause and stop before destroy, and the count drops back right
        // after with no waiting.
        screen.pause().stop().destroy();
        assertEquals(before, config.countObservers());
    }
}
