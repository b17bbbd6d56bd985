package co.fentenex.game.ad.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.R;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a banner view from a layout's attributes loads its zone and shows the banner. */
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
}
