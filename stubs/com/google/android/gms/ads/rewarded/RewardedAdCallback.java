// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/** Each callback does nothing unless overridden. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
