/*
 * Adapts TapsellPlus to AdProviderAdapter. initProvider sets the SDK up once per instance.
 * requestInterstitial and requestBanner load an ad for a zone, and showAd plays one. Each method
 * turns the SDK's callbacks into calls on the mediation listener it was given. The zone id sent to
 * the SDK is always the provider's own zone id from ZoneProviderInfo, not the mediation zone's id.
 */
package co.fentenex.game.ad.provider.tapsellplus;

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

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

/**
 * Adapts the TapsellPlus SDK to the mediation provider interface. SDK callbacks are forwarded to
 * the mediation listeners with a fixed error code of 0, since the SDK supplies only a message.
 */
public class TapsellPlusAdProvider extends AdProviderAdapter {
    private final static String logTag = "TapsellPlusAdProvider";
    public static final String providerName = "TapsellPlus";
    /**
     * Held as strings, so reading the array does not load any SDK class.
     */
    public final static String[] requiredClassNames = {
            "ir.tapsell.plus.TapsellPlus",
            "ir.tapsell.plus.AdShowListener",
            "ir.tapsell.plus.AdRequestCallback",
            "ir.tapsell.plus.TapsellPlusBannerType",
    };

    /**
     * Set only after the SDK initialize call returns without throwing; isAvailable reports this
     * flag.
     */
    private boolean initialized = false;

    @Override
    public void showAd(final Activity activity, final AdItem ad, final AdLifecycleListener callback) {
        // The zone id comes from the AdItem's ZoneProviderInfo, and onClosed and onAdShown both
        // receive that same AdItem.
        TapsellPlus.showAd(activity, ad.getProviderInfo().getProviderZoneId(), new AdShowListener() {
            @Override
            public void onOpened() {
                callback.onOpened();
            }

            @Override
            public void onClosed() {
                callback.onClosed(ad);
            }

            // onAdShown is forwarded only from the reward callback, not from opening or closing.
            @Override
            public void onRewarded() {
                callback.onAdShown(ad);
            }

            @Override
            public void onError(String message) {
                // Every SDK show error is reported as onOpenError, whatever stage of the show it
                // came from.
                callback.onOpenError(0, message);
            }
        });
    }

    @Override
    public void initProvider(Activity activity, AdProviderResponse providerInfo) {
        // Locked on the instance, so two threads calling at once initialize the SDK a single time:
        // the second caller finds initialized already true.
        synchronized (this) {
            // Stored before the initialized check, so a repeated call still refreshes the response
            // while the SDK is initialized only once.
            setProviderResponse(providerInfo);

            if (initialized) return;
            try {
                // Debug mode is switched on only when LogHelper.isEnabled reports debug logging
                // for the FenteNex tag.
                if (LogHelper.isEnabled()) {
                    TapsellPlus.setDebugMode(2);
                }
                // Passes the Application obtained from the activity, together with the provider's
                // key from the config.
                TapsellPlus.initialize(activity.getApplication(), providerInfo.getKey());
                initialized = true;
            } catch (Exception ex) {
                LogHelper.e(logTag, "Failed to initialize", ex);
                // A failed attempt leaves the provider unavailable, and the next initProvider call
                // tries again.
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
        // One callback serves both ad types. A successful load yields AdIdentity.createDefault, so
        // loads through this provider carry no per-ad identity.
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
        // Only these two type names issue a request; any other adType leaves the listener
        // uncalled.
        if (adType.equals(AdType.INTERSTITIAL)) {
            TapsellPlus.requestInterstitial(activity, zoneProviderInfo.getProviderZoneId(), requestCallback);
        } else if (adType.equals(AdType.REWARDED_VIDEO)) {
            TapsellPlus.requestRewardedVideo(activity, zoneProviderInfo.getProviderZoneId(), requestCallback);
        }
    }

    @Override
    public void requestBanner(
            final Activity activity,
            String adType,
            ZoneProviderInfo zoneProviderInfo,
            final ViewListener listener
    ) {
        // The SDK fills this container, and the same container goes to the listener once the
        // banner has loaded.
        final FrameLayout container = new FrameLayout(activity);
        // WRAP_CONTENT in both directions and centered, so inside a FrameLayout parent the
        // container takes the banner's size.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));
        // When the option is absent, the default is BANNER_320x50's toString. If that string is
        // the constant name, valueOf returns it directly; otherwise the catch below gives the same
        // size.
        String sizeStr = zoneProviderInfo.getOption("size", TapsellPlusBannerType.BANNER_320x50.toString());
        TapsellPlusBannerType size;
        // valueOf needs the exact enum constant name, so a value such as "320x50", or a null,
        // falls back to BANNER_320x50.
        try {
            size = TapsellPlusBannerType.valueOf(sizeStr);
        } catch (Exception ex) {
            size = TapsellPlusBannerType.BANNER_320x50;
        }
        // The listener receives the container rather than any view of the SDK's own. On a load
        // error, listener.onError is called and the container is never handed over.
        TapsellPlus.showBannerAd(activity, container, zoneProviderInfo.getProviderZoneId(), size, new AdRequestCallback() {
            @Override
            public void response() {
                listener.onViewReady(container);
            }

            @Override
            public void response(String message) {
                // ignore
            }

            @Override
            public void error(String message) {
                listener.onError(0, message);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Reflects only whether SDK initialization succeeded; it says nothing about whether an ad
        // is loaded for any zone.
        return initialized;
    }
}
