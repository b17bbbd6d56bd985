// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: once loaded, a plain blue view with the word "Ad". */
public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers at once: no fill for an ad unit id that starts with "nofill", else a banner. */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId.startsWith("nofill")) {
            adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            return;
        }
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setPadding(24, 12, 24, 12);
        adListener.onAdLoaded();
    }
}
