// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Each callback does nothing unless overridden. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError adError) {
    }
}
