/*
 * Adapts the Unity Ads SDK to the mediation provider contract. initProvider stores the response
 * and, unless the SDK already reports itself initialized, initializes it, registers one event
 * listener and optionally sets consent metadata. showAd records an AdShowRequest in pendingAds
 * under the placement id before asking the SDK to show. The listener then routes start and finish
 * events through onAdStart and onAdFinish, which look that request up and notify its callback.
 * requestInterstitial does not load anything; it only checks whether the placement is ready.
 * Banners are built as BannerView instances and handed to the listener once loaded.
 */
package co.fentenex.game.ad.unity;

import android.app.Activity;

import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.mediation.AdIdentity;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.AdProviderAdapter;
import co.fentenex.game.ad.mediation.AdShowRequest;
import co.fentenex.game.ad.mediation.AdType;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;
import java.util.Map;

public class UnityAdProvider extends AdProviderAdapter {
    private static final String logTag = "UnityAdProvider";
    public static final String providerName = "Unity";
    /**
     * Fully qualified names of the two Unity Ads classes the fullscreen path depends on.
     */
    public static final String[] requiredClassNames = {
            "com.unity3d.ads.IUnityAdsListener",
            "com.unity3d.ads.UnityAds"
    };
    /**
     * Holds one pending show per placement id until it finishes; showing the same placement again
     * replaces the earlier request and callback.
     */
    private Map<String, AdShowRequest> pendingAds = new HashMap<>();

    /**
     * Consent metadata is written only when the default options map holds privacy_consent with the
     * exact string "true". A null map or any other value leaves the SDK metadata untouched. When
     * consent is written, both the gdpr and privacy keys are set before commit.
     */
    private void setPrivacyConsent(Activity activity, AdProviderResponse providerResponse) {
        Map<String, String> defaultOptions = providerResponse.getDefaultOptions();
        if (defaultOptions != null) {
            if ("true".equals(defaultOptions.get("privacy_consent"))) {
                LogHelper.d(logTag, "Setting privacy consent.");
                MetaData metaData = new MetaData(activity);
                metaData.set("gdpr.consent", true);
                metaData.set("privacy.consent", true);
                metaData.commit();
            }
        }
    }

    @Override
    public void initProvider(Activity activity, AdProviderResponse providerInfo) {
        synchronized (this) {
            setProviderResponse(providerInfo);
            // Availability is the SDK's own initialized state. When it is already true, the SDK is
            // not initialized again, but the response has still been stored above.
            if (this.isAvailable()) return;

            try {
                UnityAds.initialize(activity, providerInfo.getKey());
                // This listener is the only route by which show start and finish events reach this
                // provider.
                UnityAds.addListener(new AdsListener());
                // Consent is applied after initialize in the same try block, so it is skipped if
                // initialize or addListener throws.
                setPrivacyConsent(activity, providerInfo);
            } catch (Exception ex) {
                LogHelper.e(logTag, "Failed to initialize UnityAds", ex);
            }
        }
    }

    @Override
    public void bindResponse(AdProviderResponse providerInfo) {
        // Unlike initProvider, this only replaces the stored response, ignores null and leaves the
        // SDK alone.
        synchronized (this) {
            if (providerInfo != null) {
                setProviderResponse(providerInfo);
            }
        }
    }

    @Override
    public void requestInterstitial(
            Activity activity,
            String adType,
            ZoneProviderInfo zoneProviderInfo,
            LoadListener listener
    ) {
        // No load is requested here. When isReady is false, the placement state is consulted:
        // READY still counts as success, and any other state is reported with its enum ordinal as
        // the code and its name as the message.
        String placementId = zoneProviderInfo.getProviderZoneId();
        if (UnityAds.isReady(placementId)) {
            listener.onResponse(AdIdentity.createDefault());
        } else {
            UnityAds.PlacementState placementState = UnityAds.getPlacementState(placementId);
            LogHelper.d(logTag, "placementState: " + placementState + ", placementId: " + placementId);
            if (placementState == UnityAds.PlacementState.READY) {
                listener.onResponse(AdIdentity.createDefault());
            } else {
                listener.onLoadError(placementState.ordinal(), placementState.toString());
            }
        }
    }

    @Override
    public void requestBanner(
            Activity activity,
            String adType,
            ZoneProviderInfo zoneProviderInfo,
            final ViewListener listener
    ) {
        // Banner size comes from the zone options and defaults to 320 by 50 when they are absent.
        int height = zoneProviderInfo.getOptionInt("height", 50);
        int width = zoneProviderInfo.getOptionInt("width", 320);
        UnityBannerSize unityBannerSize = new UnityBannerSize(width, height);

        BannerView bannerView = new BannerView(activity, zoneProviderInfo.getProviderZoneId(), unityBannerSize);
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView view) {
                listener.onViewReady(view);
            }

            @Override
            public void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) {
                // The error code passed on is the ordinal of the SDK's error enum.
                listener.onError(errorInfo.errorCode.ordinal(), errorInfo.errorMessage);
            }

            @Override
            public void onBannerClick(BannerView view) {

            }

            @Override
            public void onBannerLeftApplication(BannerView view) {

            }
        });
        // Starts the request. The listener is called later from the banner callbacks above.
        bannerView.load();
    }

    /**
     * Only logs. Pending show requests are neither notified nor removed here.
     */
    public void reportError(UnityAds.UnityAdsError unityAdsError, String message) {
        LogHelper.e(logTag, "onUnityAdsError() called with: error = [" + unityAdsError + "], message = [" + message + "]");
    }

    public void onAdReady(String placementId) {

    }

    /**
     * COMPLETED calls onAdShown for rewarded-video items only and then onClosed. SKIPPED goes
     * straight to onClosed. ERROR reports onOpenError(1, ...) with no close, and any other state
     * returns silently. For example, a rewarded item that completes gets onAdShown then onClosed,
     * while an interstitial that completes gets only onClosed.
     */
    public void onAdFinish(String placementId, UnityAds.FinishState state) {
        // a finished show is no longer pending
        AdShowRequest adShowRequest = pendingAds.remove(placementId);
        // A finish for a placement not shown through showAd, or already finished, is ignored.
        if (adShowRequest == null) return;
        final AdLifecycleListener listener = adShowRequest.getCallback();
        if (listener == null) return;
        if (state == UnityAds.FinishState.COMPLETED) {
            if (adShowRequest.getItem().getType().equals(AdType.REWARDED_VIDEO))
                listener.onAdShown(adShowRequest.getItem());
        } else if (state != UnityAds.FinishState.SKIPPED) {
            if (state == UnityAds.FinishState.ERROR) {
                listener.onOpenError(1, "show error!");
            }
            return;
        }
        listener.onClosed(adShowRequest.getItem());
    }

    public void onAdStart(String placementId) {
        // Uses get rather than remove, so the request stays pending until its finish event
        // arrives.
        AdShowRequest adShowRequest = pendingAds.get(placementId);
        if (adShowRequest == null) return;
        AdLifecycleListener listener = adShowRequest.getCallback();
        if (listener == null) return;
        listener.onOpened();
    }

    @Override
    public void showAd(Activity activity, AdItem ad, AdLifecycleListener callback) {
        String placementId = ad.getProviderInfo().getProviderZoneId();
        // Registered before show so that the start and finish events, which identify the ad only
        // by placement id, can find this callback.
        pendingAds.put(placementId, new AdShowRequest(ad, callback));
        UnityAds.show(activity, placementId);
    }

    @Override
    public boolean isAvailable() {
        // Reflects SDK initialization only, not whether any placement is ready.
        return UnityAds.isInitialized();
    }

    /**
     * Forwards each SDK callback to the matching outer method, so all handling lives in the
     * provider itself.
     */
    private class AdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            onAdReady(placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            onAdStart(placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            onAdFinish(placementId, finishState);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            reportError(unityAdsError, message);
        }
    }

}
