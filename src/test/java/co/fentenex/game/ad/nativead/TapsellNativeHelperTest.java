/*
 * Checks end to end that a native banner loads, is built from the template and is filled with the
 * ad. The server starts once from ad-config.json, the test waits for its ad config, initializes
 * the SDK with a Robolectric activity and loads the zone "native". It then polls the main looper
 * until the listener hands back an AdUnit, builds a NativeBannerAd inside a FrameLayout and binds
 * the unit to it. Any callback other than onStateChanged throws an AssertionError.
 */
package co.fentenex.game.ad.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.R;
import co.fentenex.game.ad.listener.NativeListener;
import co.fentenex.game.ad.provider.model.AdUnit;
import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A native banner is loaded, built from the template and bound with the ad. */
@RunWith(RobolectricTestRunner.class)
public class TapsellNativeHelperTest {
    /**
     * The MediationServer that start returns is not kept, so this class checks nothing that the
     * server received.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start("ad-config.json");
    }

    @Test
    public void nativeBannerLoadsBuildsAndBinds() throws Exception {
        // Waits for the ad config of ad-config.json, which holds the zones, before initializing
        // and loading.
        AdFixtures.waitForConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FenteNexAd.initialize(activity);
        // A one-element array lets the anonymous listener store its result, since a captured local
        // must be effectively final.
        AdUnit[] loaded = new AdUnit[1];
        TapsellNativeHelper.loadNativeBanner(activity, "native", new NativeListener() {
            @Override
            public void onStateChanged(AdUnit adUnit) {
                loaded[0] = adUnit;
            }

            @Override
            public void onError(int code) {
                throw new AssertionError("error " + code);
            }

            @Override
            public void onNoAdAvailable() {
                throw new AssertionError("no ad");
            }

            @Override
            public void onNoNetwork() {
                throw new AssertionError("no network");
            }
        });
        // Only onStateChanged fills the slot, so this returns once a unit has loaded and throws
        // after about 5 s otherwise.
        TestServer.waitUntil(() -> loaded[0] != null);

        FrameLayout parent = new FrameLayout(activity);
        // The title is later looked up in parent, so the test expects build to put the template's
        // views into the parent view.
        NativeBannerAd ad = new TapsellNativeHelper.NativeBannerBuilder()
                .setContentTemplate(R.layout.native_banner_template)
                .setTitleId(R.id.native_title)
                .setParentView(parent)
                .build(activity);
        TapsellNativeHelper.bindNativeBanner(activity, ad, loaded[0]);

        TextView title = parent.findViewById(R.id.native_title);
        // The bound title must read "Ad " followed by the unit's id; an id of abc gives "Ad abc".
        assertEquals("Ad " + loaded[0].getAdUnitId(), title.getText().toString());
    }
}
