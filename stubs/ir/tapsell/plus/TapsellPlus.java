// Stand-in for the TapsellPlus SDK (not the real one): only what the TapsellPlus adapter calls.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills any zone, except one whose id starts with "nofill", and answers at once. Showing opens the
 * zone's loaded ad, rewards it if it was requested as a rewarded video, and closes it.
 */
public class TapsellPlus {
    /** Zones with a loaded ad, each with whether it was requested as a rewarded video. */
    private static final Map<String, Boolean> loadedAds = new HashMap<>();

    public static void setDebugMode(int level) {
    }

    /**
     * This does nothing, so requests work without it. TapsellPlus sets up its SDK with the app key
     * here.
     */
    public static void initialize(Context context, String appKey) {
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, false, callback);
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, true, callback);
    }

    private static void request(String zoneId, boolean rewarded, AdRequestCallback callback) {
        // TapsellPlus fetches the ad over the network and calls back later, not before returning.
        if (zoneId.startsWith("nofill")) {
            callback.error("No ad available");
            return;
        }
        loadedAds.put(zoneId, rewarded);
        callback.response();
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        Boolean rewarded = loadedAds.remove(zoneId);
        if (rewarded == null) {
            listener.onError("No ad is loaded for zone " + zoneId);
            return;
        }
        listener.onOpened();
        if (rewarded)
            listener.onRewarded();
        listener.onClosed();
    }

    /** Puts a banner, a plain green view with the word "Ad", in the container. */
    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId,
                                    TapsellPlusBannerType type, AdRequestCallback callback) {
        if (zoneId.startsWith("nofill")) {
            callback.error("No ad available");
            return;
        }
        // The banner type is ignored, so every banner takes its container's layout, while
        // TapsellPlus sizes it by the type.
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xFF2E7D32);
        banner.setPadding(24, 12, 24, 12);
        container.addView(banner);
        callback.response();
    }
}
