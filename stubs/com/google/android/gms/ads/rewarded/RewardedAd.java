// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers at once: no fill for an ad unit id that starts with "nofill", else loaded. */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        // AdMob answers later, on the main thread, and never from inside loadAd.
        if (adUnitId.startsWith("nofill")) {
            callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No fill."));
            return;
        }
        callback.onRewardedAdLoaded();
    }

    /** Opens the ad, rewards the user as if they watched it all, and closes it. */
    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
