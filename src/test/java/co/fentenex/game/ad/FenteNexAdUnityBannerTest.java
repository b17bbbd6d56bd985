/*
 * Checks that FenteNexAdUnity's banner calls lay out the banner in the activity's content view.
 * The first call adds one tagged FrameLayout holding a BannerView at the asked gravity and tells
 * Unity the request was answered. A second call swaps the inner view and moves the same container.
 * Hide and display then toggle its visibility.
 */
package co.fentenex.game.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.fentenex.testing.AdFixtures;
import co.fentenex.testing.TestServer;

import com.unity3d.player.UnityPlayer;
import com.unity3d.services.banners.BannerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Unity banner is placed as asked, moved by a second call, hidden and shown again. */
@RunWith(RobolectricTestRunner.class)
public class FenteNexAdUnityBannerTest {
    /**
     * Position codes passed to showBannerAd, vertical first and then horizontal. For example, TOP,
     * LEFT must give Gravity.TOP | Gravity.LEFT.
     */
    private static final int TOP = 1, BOTTOM = 2, LEFT = 3, RIGHT = 4;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start("ad-config.json");
    }

    @Test
    public void bannerIsPlacedMovedHiddenAndShown() throws Exception {
        AdFixtures.waitForConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FenteNexAdUnity.initialize();

        FenteNexAdUnity.showBannerAd("unity-banner", 1, TOP, LEFT);
        // The banner is added asynchronously, and the tag is how the container is found.
        TestServer.waitUntil(() -> content.findViewWithTag("STANDARD_BANNER_VIEW_TAG") != null);
        FrameLayout container = content.findViewWithTag("STANDARD_BANNER_VIEW_TAG");
        assertEquals(Gravity.TOP | Gravity.LEFT, gravity(container));
        ViewGroup first = (ViewGroup) container.getChildAt(0);
        assertEquals(BannerView.class, first.getChildAt(0).getClass());
        // The last message to Unity must be the answered request for this zone.
        assertArrayEquals(new String[]{"TapsellPlusManager", "notifyRequestResponse", "unity-banner"},
                UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));

        FenteNexAdUnity.showBannerAd("unity-banner", 1, BOTTOM, RIGHT);
        // Polls for a new inner view rather than a new container, because the same container is
        // reused.
        TestServer.waitUntil(() -> container.getChildAt(0) != first);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(container));
        // One child and one container show that the old banner was removed and no second container
        // was added.
        assertEquals(1, container.getChildCount());
        assertEquals(1, content.getChildCount());

        FenteNexAdUnity.hideBanner();
        // GONE takes the banner out of layout; display must bring it back as VISIBLE.
        TestServer.waitUntil(() -> container.getVisibility() == View.GONE);
        FenteNexAdUnity.displayBanner();
        TestServer.waitUntil(() -> container.getVisibility() == View.VISIBLE);
    }

    /**
     * The cast requires the container's parent to give it FrameLayout layout params.
     */
    private static int gravity(View container) {
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }
}
