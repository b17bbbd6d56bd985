// Stand-in for the AdMob SDK (not the real one): the AdMob adapter's required-class list names
// this class, so it only needs to exist.
package com.google.android.gms.ads.reward;

/**
 * AdMob's RewardedVideoAd declares loadAd, show and isLoaded, and this one declares none of them.
 */
public interface RewardedVideoAd {
}
