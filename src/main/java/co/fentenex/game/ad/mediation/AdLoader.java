/*
 * Fills one ad zone by trying its configured providers in order until one delivers. Each public
 * load method reserves the zone id, wraps the call in an AdRequest and passes it to
 * requestFromProvider. That method asks the provider manager for the current provider's ad and
 * starts a main-thread timeout. An error or a timeout moves the request's provider index forward
 * and tries again, and running out of providers ends the request as not available.
 * AdRequest.finish ends a request only once, freeing the zone and reporting analytics. Each
 * provider callback keeps the index it was issued for, so callbacks from providers already passed
 * over are dropped.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import co.fentenex.game.ad.listener.RequestListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.listener.base.BannerViewListener;
import co.fentenex.game.ad.listener.base.FillErrorListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.provider.model.AdUnit;
import co.fentenex.game.ad.request.AdLogType;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.analytics.event.AdAnalyticsEvent;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.manager.AnalyticsManager;
import co.calnovik.game.core.response.ad.AdZoneResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdLoader {
    private static final String TAG = "AdLoader";
    private AdProviderManager providerManager;
    /**
     * Zone ids currently loading; added in startLoading and removed only in AdRequest.finish.
     */
    private Set<String> loadingZones;
    /**
     * Receives the load and not-available events sent from AdRequest.finish.
     */
    private AnalyticsManager analyticsManager;

    AdLoader(AdProviderManager providerManager) {
        LogHelper.d(TAG, "Making new ad loader.");
        this.providerManager = providerManager;
        this.loadingZones = new HashSet<>();
        // FenteNex must already have a manager when the loader is created.
        analyticsManager = FenteNex.getFenteNexManager().getAnalyticsManager();
    }

    /**
     * For example, code 3 with message "timeout" gives "Error(code = 3, message = timeout)".
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    private String formatError(int code, String message) {
        return String.format(Locale.ENGLISH, "Error(code = %d, message = %s)", code, message);
    }

    /**
     * Code -100 ends the whole request at once through onNoNetwork, without trying the remaining
     * providers and without an analytics event. Every other code counts as a failure of the
     * current provider only. A false result from finish means another path already ended the
     * request, so the listener is not called twice.
     */
    private void onProviderError(int errorCode, AdRequest request) {
        if (errorCode == -100) {
            if (request.finish(false, false)) {
                request.getCallback().onNoNetwork();
            }
        } else {
            onProviderFailed(request);
        }
    }

    /**
     * nextProvider both tests and moves the index forward, so on the true branch
     * requestFromProvider picks up the next provider. With two providers: index 0 fails, the index
     * becomes 1 and provider 1 is tried. If provider 1 also fails, nextProvider returns false and
     * the request ends with NotAvailable and onNoAdAvailable. The null check runs first, so
     * nextProvider is never reached with a null provider list.
     */
    private void onProviderFailed(AdRequest request) {
        if (request.getCurrentProvider() == null || !request.nextProvider()) {
            if (request.finish(false, true)) {
                reportNotAvailable(request.getZoneId());
                request.getCallback().onNoAdAvailable();
            }
        } else {
            requestFromProvider(request);
        }
    }

    private void reportTimeout(String zoneId, String clickSource) {
        AdLogHelper.sendAdLog(zoneId, clickSource, null, AdLogType.TimeOut, null);
    }

    private void reportError(String zoneId, String clickSource, String errorMessage) {
        AdLogHelper.sendAdLog(zoneId, clickSource, null, AdLogType.Error, errorMessage);

    }

    /**
     * Synchronized on the loader, the same lock finish takes to remove the id. A second load of a
     * zone still in the set gets false and is rejected.
     */
    private synchronized boolean startLoading(String zoneId) {
        return loadingZones.add(zoneId);
    }

    /**
     * Requests from the provider at the request's current index. It runs again for each fallback,
     * so one AdRequest can pass through here several times.
     */
    private void requestFromProvider(final AdRequest request) {
        final ZoneProviderInfo providerInfo = request.getCurrentProvider();
        // A zone with a null or used-up provider list ends here as not available.
        if (providerInfo == null) {
            onProviderFailed(request);
            return;
        } else {
            LogHelper.d(TAG, "Trying ad zone: " + providerInfo.getProvider());
        }
        // on timeout the request moves on to the next provider
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                LogHelper.e(TAG, "Timeout happened while loading ad from " + providerInfo.getProvider() + ".");
                reportTimeout(request.getZoneId(), providerInfo.getProvider());
                onProviderFailed(request);
            }
        };
        // The timeout runs on the main thread because the handler uses the main looper. The delay
        // is in milliseconds, as postDelayed takes it. A timeout of zero or less starts no timer,
        // which leaves the provider's own callbacks as the only way forward.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (providerInfo.getTimeOut() > 0)
            handler.postDelayed(timeoutTask, providerInfo.getTimeOut());
        final String zoneType = request.getZone().getType();
        // callbacks from a provider that was already given up on are ignored
        final int index = request.getProviderIndex();
        // The branch chooses which listener interface the provider gets and which type the
        // request's callback is cast to. The callback must therefore be the type passed by the
        // matching load method: BannerViewListener for banners, RequestListener for interstitial
        // and rewarded video, AdStateListener for native banners.
        if (request.getZone().getType().equals(AdType.BANNER)) {
            providerManager.requestBanner(request.getActivity(), zoneType, providerInfo, new ViewListener() {
                @Override
                public void onViewReady(View view) {
                    if (!request.matchesIndex(index)) {
                        return;
                    }
                    // Cancels this provider's timer before finishing, so the timeout cannot also
                    // move the request on.
                    handler.removeCallbacks(timeoutTask);
                    // Only the first finish reports and delivers the view. A false result means an
                    // earlier path already ended the request.
                    if (request.finish(true, true)) {
                        LogHelper.d(TAG, "Request ad was successful.");
                        reportLoaded(request.getZoneId(), providerInfo.getProvider(), null);
                        ((BannerViewListener) request.getCallback()).onBannerView(view);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    String errorString = formatError(errorCode, errorMessage);
                    reportError(request.getZoneId(), providerInfo.getProvider(), errorString);
                    LogHelper.e(TAG, "Error happened during requestAd: " + errorString);
                    onProviderError(errorCode, request);
                }


            });
        } else if (request.getZone().getType().equals(AdType.INTERSTITIAL) || request.getZone().getType().equals(AdType.REWARDED_VIDEO))
        {
            providerManager.requestInterstitial(request.getActivity(), zoneType, providerInfo, new LoadListener() {
                @Override
                public void onResponse(AdIdentity source) {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    if (request.finish(true, true)) {
                        LogHelper.d(TAG, "Request ad was successful.");
                        // getCurrentProvider returns the same entry as providerInfo here, because
                        // matchesIndex confirmed the index has not moved.
                        AdItem item = AdItemFactory.createItem(request.getCurrentProvider(),
                                request.getZone(), source, request.getZoneId());
                        // The item's key, made of the provider and source names joined by a colon,
                        // goes into the Loaded log.
                        reportLoaded(request.getZoneId(), providerInfo.getProvider(), item.getKey());
                        ((RequestListener) request.getCallback()).onRequestResponse(item);
                    }
                }

                @Override
                public void onLoadError(int errorCode, String errorMessage) {
                    if (!request.matchesIndex(index)) {
                        return;
                    }
                    handler.removeCallbacks(timeoutTask);
                    String errorString = formatError(errorCode, errorMessage);
                    reportError(request.getZoneId(), providerInfo.getProvider(), errorString);
                    LogHelper.e(TAG, "Error happened during requestAd: " + errorString);
                    onProviderError(errorCode, request);
                }
            });
        }
        else if (request.getZone().getType().equals(AdType.NATIVE_BANNER)){
            providerManager.requestNativeBanner(request.getActivity(), providerInfo, new AdStateListener() {
                @Override
                public void onState(AdUnit ad) {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    if (request.finish(true, true)) {
                        LogHelper.d(TAG, "Request ad was successful.");
                        ((AdStateListener) request.getCallback()).onState(ad);
                        // For native banners the ad unit's zone id goes into the log's key field,
                        // and the log is sent after the caller's listener has run.
                        reportLoaded(request.getZoneId(), providerInfo.getProvider(), ad.getZoneId());

                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    reportError(request.getZoneId(), providerInfo.getProvider(), "Error: " + errorCode);
                    LogHelper.e(TAG, "Error happened during requestAd, Error: " + errorCode);
                    onProviderError(errorCode, request);
                }

                @Override
                public void onNoAdAvailable() {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    reportError(request.getZoneId(), providerInfo.getProvider(), "Error: no ad");
                    LogHelper.e(TAG, "Error happened during requestAd, Error: no ad");
                    // A missing ad is passed on as code 103, which is not -100, so the request
                    // falls through to the next provider.
                    onProviderError(103, request);
                }

                @Override
                public void onNoNetwork() {
                    if (!request.matchesIndex(index))
                        return;
                    handler.removeCallbacks(timeoutTask);
                    reportError(request.getZoneId(), providerInfo.getProvider(), "Error: no network");
                    LogHelper.e(TAG, "Error happened during requestAd, Error: no network");
                    // A network failure is passed on as -100, which ends the whole request through
                    // onNoNetwork instead of trying other providers.
                    onProviderError(-100, request);
                }
            });
        }
    }

    private void reportNotAvailable(String zoneId) {
        AdLogHelper.sendAdLog(zoneId, null, null, AdLogType.NotAvailable, null);
    }

    private void reportLoaded(String zoneId, String clickSource, String key) {
        AdLogHelper.sendAdLog(zoneId, clickSource, key, AdLogType.Loaded, null);
    }

    /**
     * The type check runs before startLoading, so a zone of the wrong type is never added to
     * loadingZones. Error 100 means a wrong zone type, and error 2 means the zone is already
     * loading.
     */
    public void loadAd(Activity activity, AdZoneResponse zoneResponse, String zoneId, RequestListener listener) {
        if (!zoneResponse.getType().equals(AdType.INTERSTITIAL) && !zoneResponse.getType().equals(AdType.REWARDED_VIDEO)) {
            listener.onRequestError(100, "This zone is not interstitial or rewarded video!");
            return;
        }
        if (!startLoading(zoneId)) {
            LogHelper.e(TAG, "This ad zone (zoneId : " + zoneId + ") is already being loaded.");
            listener.onRequestError(2, "This zone is already being loaded!");
            return;
        }
        requestFromProvider(new AdRequest(activity, listener, zoneResponse, zoneId));
    }

    public void loadBanner(Activity activity, AdZoneResponse zoneResponse, String zoneId, BannerViewListener listener) {
        // Unlike loadAd, there is no type check here; requestFromProvider chooses the path by the
        // zone's type.
        if (!startLoading(zoneId)) {
            LogHelper.e(TAG, "This ad zone (zoneId : " + zoneId + ") is already being loaded.");
            listener.onErrorCode(2);
            return;
        }
        requestFromProvider(new AdRequest(activity, listener, zoneResponse, zoneId));
    }

    public void loadNativeBanner(Activity activity, AdZoneResponse zoneResponse, String zoneId, AdStateListener adStateListener){
        if (!startLoading(zoneId)) {
            LogHelper.e(TAG, "This ad zone (zoneId : " + zoneId + ") is already being loaded.");
            adStateListener.onErrorCode(2);
            return;
        }
        requestFromProvider(new AdRequest(activity, adStateListener, zoneResponse, zoneId));
    }

    /**
     * State of one load of one zone: the listener, the zone and its provider list, the index of
     * the provider now being tried, and whether the request has ended. Only finish sets finished,
     * and only nextProvider changes the index.
     */
    protected class AdRequest {

        private Activity activity;
        private FillErrorListener callback;
        private AdZoneResponse zone;
        private int providerIndex = 0;
        private boolean finished = false;
        private final String zoneId;

        AdRequest(Activity activity, FillErrorListener callback, AdZoneResponse zone, String zoneId) {
            this.activity = activity;
            this.callback = callback;
            this.zone = zone;
            this.zoneId = zoneId;
        }

        Activity getActivity() {
            return activity;
        }

        FillErrorListener getCallback() {
            return callback;
        }

        /**
         * Returns null when the zone has no provider list or the index is past its end. An empty
         * list gives null at index 0.
         */
        ZoneProviderInfo getCurrentProvider() {
            if (zone.getProviders() != null && providerIndex < zone.getProviders().size()) {
                return zone.getProviders().get(providerIndex);
            } else {
                return null;
            }
        }

        AdZoneResponse getZone() {
            return zone;
        }

        /**
         * Moves forward only while a later provider exists. With three providers the index goes 0,
         * 1, 2, and the next call returns false and leaves it at 2. It reads the list without a
         * null check, so callers reach it only after getCurrentProvider returned non-null.
         */
        boolean nextProvider() {
            if (providerIndex < zone.getProviders().size() - 1) {
                providerIndex++;
                return true;
            } else {
                return false;
            }
        }

        public boolean matchesIndex(int index) {
            return getProviderIndex() == index;
        }

        public int getProviderIndex() {
            return providerIndex;
        }

        public String getZoneId() {
            return this.zoneId;
        }

        boolean isFinished() {
            // Reentrant inside finish, which already holds this lock.
            synchronized (this) {
                return finished;
            }
        }

        // returns false if the request was already finished
        boolean finish(boolean successful, boolean shouldReport) {
            // The check and the flip happen under one lock, so only the first of the success,
            // error or timeout paths notifies listeners and frees the zone; the zone set itself is
            // changed under the loader's lock, as in startLoading.
            synchronized (this) {
                if (isFinished()) {
                    return false;
                } else {
                    finished = true;
                    synchronized (AdLoader.this) {
                        loadingZones.remove(zoneId);
                    }
                    // The no-network path passes false and sends no analytics event; every other
                    // end of a request is reported.
                    if (shouldReport) {
                        String actionType = successful ? "abr_load_ad" : "abr_not_available_ad";
                        // Reports the provider at the current index, which is the one that ended
                        // the request, or none when the zone has no providers.
                        ZoneProviderInfo provider = getCurrentProvider();
                        AdAnalyticsEvent analyticsEvent = new AdAnalyticsEvent(actionType, zone.getType(), zoneId, provider == null ? null : provider.getProvider());
                        analyticsManager.reportEvent(analyticsEvent);
                    }
                    return true;
                }
            }

        }
    }


}
