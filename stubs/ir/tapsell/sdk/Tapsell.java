// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * Fills any zone, except one whose id starts with "nofill". A zone whose id contains "reward" is a
 * rewarded zone: showing its ad rewards the user.
 */
public class Tapsell {

    public static void initialize(Context context, String appKey) {
    }

    /** Answers at once, with a new ad id or the no-ad error. */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        // Tapsell requests the ad over the network and calls the listener later, not before
        // returning.
        if (zoneId.startsWith("nofill"))
            listener.onError("No ad available");
        else
            listener.onAdAvailable(UUID.randomUUID().toString());
    }

    /** Opens the ad, rewards a rewarded zone's ad as watched to the end, and closes it, at once. */
    public static void showAd(Activity activity, String zoneId, String adId, TapsellShowOptions showOptions,
                              TapsellAdShowListener listener) {
        // The ad id and show options are ignored, while Tapsell uses the id to pick the ad to
        // show.
        listener.onOpened();
        if (zoneId.contains("reward"))
            listener.onRewarded(true);
        listener.onClosed();
    }
}
