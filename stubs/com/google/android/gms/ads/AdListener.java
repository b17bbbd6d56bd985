// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

/** Each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
