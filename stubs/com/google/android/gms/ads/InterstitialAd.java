// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers at once: no fill for an ad unit id that starts with "nofill", else loaded. */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId.startsWith("nofill"))
            adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        else
            adListener.onAdLoaded();
    }

    /** Opens the ad and, as if the user closed it, closes it. */
    public void show() {
        // This stub opens even when no ad was loaded; the AdMob InterstitialAd shows nothing until
        // it has loaded.
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
