// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.rewarded;

/** The reward the user earned; the adapter reads nothing from it. */
public interface RewardItem {
}
