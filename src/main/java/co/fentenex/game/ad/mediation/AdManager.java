/*
 * Entry point for the ad API. It takes its config and analytics managers from a FenteNexManager
 * and builds the provider manager and the loader on top of them. Each load method looks up the
 * zone in the ad config. A missing config gets code 0, an unknown or provider-less zone gets code
 * 1, and any other zone goes on to AdLoader. showAd lets the provider manager show an item and
 * wraps the caller's listener, so opens, rewards and closes are also logged to the server and
 * reported to analytics.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;

import co.fentenex.game.ad.AdMarker;
import co.fentenex.game.ad.listener.AdShowListener2;
import co.fentenex.game.ad.listener.RequestListener;
import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.listener.base.BannerViewListener;
import co.fentenex.game.ad.request.AdLogType;
import co.calnovik.game.core.analytics.event.AdAnalyticsEvent;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.manager.FenteNexManager;
import co.calnovik.game.core.manager.AnalyticsManager;
import co.calnovik.game.core.manager.ConfigManager;
import co.calnovik.game.core.response.ad.AdConfigResponse;
import co.calnovik.game.core.response.ad.AdZoneResponse;

public class AdManager implements AdMarker {

    private static final String TAG = "FenteNexAdManager";

    private ConfigManager configManager;
    private AdProviderManager providerManager;
    private AdLoader loader;
    private AnalyticsManager analyticsManager;

    /**
     * Throws when no FenteNexManager is given or it has no config manager, so the ad manager can
     * only be built after those exist.
     */
    public AdManager(Activity activity, FenteNexManager fenteNexManager) {
        if (fenteNexManager != null) {
            configManager = fenteNexManager.getRuntimeInfoManager().getConfigManager();
            analyticsManager = fenteNexManager.getAnalyticsManager();
        } else {
            throw new RuntimeException("must initialize Mediation before using ad");
        }
        if (configManager == null)
            throw new RuntimeException("config not found!");
        providerManager = new AdProviderManager(activity, configManager);
        loader = new AdLoader(providerManager);


    }

    /**
     * Returns null when there is no ad config, the config has no zone map, or the zone id is not
     * in the map.
     */
    private AdZoneResponse getZone(String zoneId) {
        AdConfigResponse adConfigResponse = configManager.getConfig().getAdConfig();
        if (adConfigResponse == null || adConfigResponse.getZones() == null) {
            return null;
        }
        return adConfigResponse.getZones().get(zoneId);
    }

    private void logReward(String zoneId, String clickSource, String key, String errorMessage) {
        AdLogHelper.sendAdLog(zoneId, clickSource, key, AdLogType.Reward, errorMessage);
    }

    /**
     * isSkipped goes into the log's response field as the text "true" or "false"; here it is only
     * ever passed false.
     */
    private void logClosed(String zoneId, String provider, String key, boolean isSkipped) {
        AdLogHelper.sendAdLog(zoneId,
                provider,
                key, AdLogType.Closed, isSkipped + "");
    }

    /**
     * Each call creates a new listener, so the closed flag applies to this one show only.
     */
    public void showAd(final Activity activity, final AdItem item, final AdShowListener2 listener) {
        getProviderManager().showAd(activity, item, new AdLifecycleListener() {
            boolean closed = false;

            @Override
            public void onOpened() {
                listener.onAdOpened();
                AdAnalyticsEvent analyticsEvent = new AdAnalyticsEvent("abr_show_ad", item.getType(), item.getZoneId(), item.getProvider());
                analyticsManager.reportEvent(analyticsEvent);
            }

            @Override
            public void onOpenError(int error, String message) {
                listener.onShowFailed(error, message);
                LogHelper.e(TAG, "ShowAd failed, code: " + error + ", message: " + message);
            }

            @Override
            public void onAdShown(AdItem shownItem) {
                // The zone id comes from the requested item, but the provider and key come from
                // the item the provider reported as shown.
                logReward(item.getZoneId(), shownItem.getProvider(), shownItem.getKey(), null);
                listener.onRewarded(shownItem);
                LogHelper.d(TAG, "Ad is rewarded");
            }

            @Override
            public void onClosed(AdItem closedItem) {
                // providers may report closing more than once
                if (!closed) {
                    closed = true;
                    logClosed(item.getZoneId(), item.getProvider(), closedItem.getKey(), false);
                    listener.onAdClosed();
                    LogHelper.d(TAG, "Ad closed.");
                    AdAnalyticsEvent analyticsEvent = new AdAnalyticsEvent("abr_close_ad", item.getType(), item.getZoneId(), item.getProvider());
                    analyticsManager.reportEvent(analyticsEvent);
                }

            }

        });
    }

    /**
     * This method answers only codes 0 and 1; codes 100 and 2 come later from AdLoader. Rejecting
     * an empty provider list here means AdLoader never starts a request that could not reach any
     * provider.
     */
    public void loadAd(Activity activity, String zoneId, RequestListener listener) {
        if (!hasAdConfig()) {
            listener.onRequestError(0, "no ad config found.");
            return;
        }
        AdZoneResponse adZoneResponse = getZone(zoneId);
        // Serializes the whole ad config to JSON for the debug log on every load.
        LogHelper.d(TAG, "Loading zone: " + zoneId + " data: " + JsonHelper.getGson().toJson(configManager.getConfig().getAdConfig()));
        LogHelper.d(TAG, "ZoneInfo: " + JsonHelper.getGson().toJson(adZoneResponse));
        if (adZoneResponse == null || adZoneResponse.getProviders() == null || adZoneResponse.getProviders().isEmpty()) {
            listener.onRequestError(1, "abrZoneId not found.");
            return;
        }
        loader.loadAd(activity, adZoneResponse, zoneId, listener);
    }

    /**
     * Same checks as loadAd, with the codes delivered through onErrorCode.
     */
    public void loadBanner(Activity activity, String zoneId, BannerViewListener listener) {
        if (!hasAdConfig()) {
            listener.onErrorCode(0);
            return;
        }
        AdZoneResponse adZoneResponse = getZone(zoneId);
        LogHelper.d(TAG, "ZoneInfo: " + JsonHelper.getGson().toJson(adZoneResponse));
        if (adZoneResponse == null || adZoneResponse.getProviders() == null || adZoneResponse.getProviders().isEmpty()) {
            listener.onErrorCode(1);
            return;
        }
        loader.loadBanner(activity, adZoneResponse, zoneId, listener);
    }

    public void loadNativeBanner(Activity activity, String zoneId, final AdStateListener adStateListener){
        if (!hasAdConfig()) {
            adStateListener.onErrorCode(0);
            return;
        }
        AdZoneResponse adZoneResponse = getZone(zoneId);
        LogHelper.d(TAG, "ZoneInfo: " + JsonHelper.getGson().toJson(adZoneResponse));
        if (adZoneResponse == null || adZoneResponse.getProviders() == null || adZoneResponse.getProviders().isEmpty()) {
            adStateListener.onErrorCode(1);
            return;
        }
        loader.loadNativeBanner(activity, adZoneResponse, zoneId, adStateListener);
    }

    public AdProviderManager getProviderManager() {
        return providerManager;
    }

    ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Assumes getConfig is non-null; only the ad config inside it is checked.
     */
    boolean hasAdConfig() {
        return (configManager.getConfig().getAdConfig() != null);
    }
}
