// Stand-in for the Unity Ads SDK (not the real one): only what the Unity adapter calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: once loaded, a plain dark grey view with the word "Ad". */
public class BannerView extends TextView {
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        // The size is kept but never applied to the view, while Unity Ads sizes the banner by it.
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** Answers at once: no fill for a placement id that starts with "nofill", else a banner. */
    public void load() {
        // Unity Ads loads the banner in the background and calls the listener later, not from
        // inside load.
        if (placementId.startsWith("nofill")) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId, BannerErrorCode.NO_FILL));
            return;
        }
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF424242);
        setPadding(24, 12, 24, 12);
        listener.onBannerLoaded(this);
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
