/*
 * Adapts the TraxnetPlus SDK to the mediation layer's provider contract by turning SDK callbacks
 * into calls on the game's own listeners. initProvider must run first: it stores the provider
 * response and initializes the SDK once per instance with the response key. The outcome of that
 * step is what isAvailable reports. Fullscreen ads go through requestInterstitial, which picks the
 * interstitial or rewarded-video request by ad type, and then through showAd, which plays the zone
 * and relays open, close, reward and error events. requestBanner builds each banner into a fresh
 * container and hands that container to the listener once the SDK responds.
 */
package co.fentenex.game.ad.traxnet;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.mediation.AdIdentity;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.AdProviderAdapter;
import co.fentenex.game.ad.mediation.AdType;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import ee.traxnet.plus.AdRequestCallback;
import ee.traxnet.plus.AdShowListener;
import ee.traxnet.plus.TraxnetPlus;
import ee.traxnet.plus.TraxnetPlusBannerType;

public class TraxnetAdProvider extends AdProviderAdapter {
    private final static String logTag = "TraxnetPlusAdProvider";
    public static final String providerName = "TraxnetPlus";
    /**
     * Fully qualified names of the four TraxnetPlus SDK classes this adapter references.
     */
    public final static String[] requiredClassNames = {
            "ee.traxnet.plus.TraxnetPlus",
            "ee.traxnet.plus.AdShowListener",
            "ee.traxnet.plus.AdRequestCallback",
            "ee.traxnet.plus.TraxnetPlusBannerType",
    };

    /**
     * Set only after initialize returns without throwing. It is written under the instance lock in
     * initProvider and read without it by isAvailable.
     */
    private boolean initialized = false;

    @Override
    public void showAd(final Activity activity, final AdItem ad, final AdLifecycleListener callback) {
        // The zone id comes from the item's provider info, and each SDK event is relayed to
        // callback, with the item passed where the listener method takes one.
        TraxnetPlus.showAd(activity, ad.getProviderInfo().getProviderZoneId(), new AdShowListener() {
            @Override
            public void onOpened() {
                callback.onOpened();
            }

            @Override
            public void onClosed() {
                callback.onClosed(ad);
            }

            @Override
            public void onRewarded() {
                // A reward from the SDK reaches the listener as onAdShown for this item.
                callback.onAdShown(ad);
            }

            @Override
            public void onError(String message) {
                // SDK errors carry only a message, so 0 is passed as the code.
                callback.onOpenError(0, message);
            }
        });
    }

    @Override
    public void initProvider(Activity activity, AdProviderResponse providerInfo) {
        // The lock keeps concurrent calls from both seeing initialized as false, so the SDK is
        // initialized at most once per successful attempt.
        synchronized (this) {
            // Stored on every call, including calls made after initialization, so the latest
            // response replaces the earlier one.
            setProviderResponse(providerInfo);

            if (initialized) return;
            try {
                // SDK debug mode is switched on only when the app's own logging is enabled.
                if (LogHelper.isEnabled()) {
                    TraxnetPlus.setDebugMode(2);
                }
                // The SDK receives the Application rather than the Activity, along with the key
                // from the provider response.
                TraxnetPlus.initialize(activity.getApplication(), providerInfo.getKey());
                initialized = true;
            } catch (Exception ex) {
                LogHelper.e(logTag, "Failed to initialize", ex);
                initialized = false;
            }
        }
    }

    @Override
    public void requestInterstitial(
            final Activity activity,
            String adType,
            ZoneProviderInfo zoneProviderInfo,
            final LoadListener listener
    ) {
        // One callback serves both request kinds. Success carries no ad id from the SDK, so the
        // listener gets a default AdIdentity.
        AdRequestCallback requestCallback = new AdRequestCallback() {
            @Override
            public void response() {
                listener.onResponse(AdIdentity.createDefault());
            }

            @Override
            public void response(String message) {

            }

            @Override
            public void error(String message) {
                listener.onLoadError(0, message);
            }
        };

        // Any other ad type issues no request, and the listener is not called.
        if (adType.equals(AdType.INTERSTITIAL)) {
            TraxnetPlus.requestInterstitial(activity, zoneProviderInfo.getProviderZoneId(), requestCallback);
        } else if (adType.equals(AdType.REWARDED_VIDEO)) {
            TraxnetPlus.requestRewardedVideo(activity, zoneProviderInfo.getProviderZoneId(), requestCallback);
        }
    }

    @Override
    public void requestBanner(
            final Activity activity,
            String adType,
            ZoneProviderInfo zoneProviderInfo,
            final ViewListener listener
    ) {
        // A new wrap-content container centered by gravity. The SDK renders into it, and the same
        // object is what onViewReady later receives.
        final FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));
        // The "size" option must match an enum constant name. When the option is missing, the
        // default name BANNER_320x50 is used; an unknown name such as "big" makes valueOf throw,
        // and the catch falls back to that same size.
        String sizeStr = zoneProviderInfo.getOption("size", TraxnetPlusBannerType.BANNER_320x50.toString());
        TraxnetPlusBannerType size;
        try {
            size = TraxnetPlusBannerType.valueOf(sizeStr);
        } catch (Exception ex) {
            size = TraxnetPlusBannerType.BANNER_320x50;
        }
        TraxnetPlus.showBannerAd(activity, container, zoneProviderInfo.getProviderZoneId(), size, new AdRequestCallback() {
            @Override
            public void response() {
                listener.onViewReady(container);
            }

            @Override
            public void response(String message) {

            }

            @Override
            public void error(String message) {
                listener.onError(0, message);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Reports only whether initialization succeeded, not whether any ad is loaded.
        return initialized;
    }
}
