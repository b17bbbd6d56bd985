/*
 * Dispatches ad requests to provider adapters held in a map keyed by provider name. The manager is
 * itself an adapter, so callers use one interface. The constructor registers the built-in adapters
 * whose required classes are on the classpath and initializes those that have an entry in the ad
 * config. It then observes the config, so entries that arrive later also get initialized. Each
 * request method looks up the adapter for the zone's provider and initializes it on demand. If the
 * adapter is missing or still unavailable, the request fails with code 104; otherwise its config
 * entry is bound and the call is forwarded on the main thread.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.admob.AdmobAdProvider;
import co.fentenex.game.ad.provider.tapsell.TapsellAdProvider;
import co.fentenex.game.ad.provider.tapsellplus.TapsellPlusAdProvider;
import co.fentenex.game.ad.traxnet.TraxnetAdProvider;
import co.fentenex.game.ad.unity.UnityAdProvider;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.helper.Util;
import co.calnovik.game.core.manager.ConfigManager;
import co.calnovik.game.core.response.ad.AdConfigResponse;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/** This class not supposed to be initialized manually */
public class AdProviderManager extends AdProviderAdapter {

    private static final String TAG = "AdProviderManager";
    private ConfigManager configManager;
    /**
     * Filled only by addProvider, and adding a name twice replaces the earlier adapter. Names must
     * match the keys of the config's providers map, or those config entries are never initialized.
     */
    private Map<String, AdProviderAdapter> providers = new HashMap<>();
    private Handler handler;
    /**
     * Replaced on every request, so a config update initializes providers against the most recent
     * activity. Because the reference is weak, that activity can be collected, and then the reload
     * is skipped.
     */
    private WeakReference<Activity> activityRef;

    AdProviderManager(Activity activity, ConfigManager configManager) {
        this.configManager = configManager;
        this.handler = new Handler(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
        // Registration must come before loadProviders. With an empty map, prepareProvider finds
        // nothing, and every config entry would be skipped until the next config update.
        registerDefaultProviders();
        loadProviders(activity);
        observeConfig();
    }

    /**
     * Returns the registered adapter for the name, calling initProvider with its config entry only
     * when the adapter reports itself unavailable. Returns null when no adapter is registered, or
     * when it is unavailable and the config has no entry for it. An adapter that stays unavailable
     * after initProvider is still returned, which is why each caller checks isAvailable again.
     */
    private AdProviderAdapter prepareProvider(String provider, Activity activity) {
        AdProviderAdapter adProvider = providers.get(provider);
        if(adProvider != null && !adProvider.isAvailable()) {
            AdProviderResponse providerResponse = getProviderResponse(provider);
            if(providerResponse == null) {
                LogHelper.d(TAG, "Provider not found: " + provider);
                return null;
            }
            adProvider.initProvider(activity, providerResponse);
        }
        return adProvider;
    }

    /**
     * Gives null when the config has no providers map or no entry under this name.
     */
    private AdProviderResponse getProviderResponse(String provider) {
        AdConfigResponse adConfig = configManager.getConfig().getAdConfig();
        if(adConfig.getProviders() == null)
            return null;

        return adConfig.getProviders().get(provider);
    }

    /**
     * Config entries with no registered provider are skipped, because prepareProvider returns null
     * for them. Before the ad config arrives there is nothing to load; observeConfig loads then.
     */
    private void loadProviders(Activity activity) {
        AdConfigResponse adConfig = configManager.getConfig().getAdConfig();
        if(adConfig == null)
            return ;
        Map<String, AdProviderResponse> providerResponseMap = adConfig.getProviders();
        if(providerResponseMap == null || providerResponseMap.isEmpty())
            return ;
        for(Map.Entry<String, AdProviderResponse> responseItem : providerResponseMap.entrySet())
            prepareProvider(responseItem.getKey(), activity);
    }

    /**
     * On the main thread the runnable runs at once. From any other thread it is posted to the main
     * looper and runs later, so the request method returns before the provider is called.
     */
    private void runOnMainThread(Runnable runnable) {
        if(Looper.getMainLooper().getThread().equals(Thread.currentThread()))
            runnable.run();
        else
            handler.post(runnable);
    }

    private void observeConfig() {
        configManager.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Any config notification triggers a full reload. Adapters that are already
                // available are left as they are, because prepareProvider only initializes
                // unavailable ones.
                if(activityRef != null && activityRef.get() != null)
                    loadProviders(activityRef.get());
            }
        });
    }

    /**
     * Each call adds an adapter only if all its required classes are found, so a build without a
     * provider's library simply lacks that provider.
     */
    private void registerDefaultProviders() {
        registerProvider(TapsellPlusAdProvider.providerName, TapsellPlusAdProvider.requiredClassNames,
                TapsellPlusAdProvider.class);
        registerProvider(TraxnetAdProvider.providerName, TraxnetAdProvider.requiredClassNames,
                TraxnetAdProvider.class);
        registerProvider(AdmobAdProvider.PROVIDER_NAME, AdmobAdProvider.REQUIRED_CLASSES,
                AdmobAdProvider.class);
        registerProvider(UnityAdProvider.providerName, UnityAdProvider.requiredClassNames,
                UnityAdProvider.class);
        registerProvider(TapsellAdProvider.PROVIDER_NAME, TapsellAdProvider.REQUIRED_CLASSES,
                TapsellAdProvider.class);
    }

    /**
     * Start showing AD
     *
     * @param activity The Activity.
     * @param adItem Item for adInformation.
     * @param listener On Ad Information (Errors,Loaded,...) Listener
     */
    @Override
    public void showAd(final Activity activity, final AdItem adItem, final AdLifecycleListener listener) {
        activityRef = new WeakReference<>(activity);
        String provider = adItem.getProviderInfo().getProvider();
        final AdProviderAdapter adProvider = prepareProvider(provider, activity);

        // Fetched apart from prepareProvider so that bindResponse gets the current entry, even
        // when the adapter was already initialized and initProvider was skipped.
        AdProviderResponse providerResponse = getProviderResponse(provider);
        if(adProvider == null || !adProvider.isAvailable()) {
            // The error is reported synchronously on the caller's thread, while a successful show
            // may be posted to the main thread and run later.
            listener.onOpenError(104, "provider not initialized");
            return;
        }
        adProvider.bindResponse(providerResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // markShown runs in the same main-thread step as the provider's showAd, just
                // before it.
                adItem.markShown();
                adProvider.showAd(activity, adItem, listener);
            }
        });
    }

    /**
     * Native Banner for some provider its differently requested from interstitial request.
     * @param activity For internal uses
     * @param zoneInfo The provider information and zoneId
     * @param stateListener RequestState Callback for Native request
     */
    @Override
    public void requestNativeBanner(final Activity activity, final ZoneProviderInfo zoneInfo, final AdStateListener stateListener) {
        activityRef = new WeakReference<>(activity);
        String provider = zoneInfo.getProvider();
        final AdProviderAdapter adProvider = prepareProvider(provider, activity);

        AdProviderResponse providerResponse = getProviderResponse(provider);

        // Same lookup, bind and dispatch steps as showAd, but the failure carries only the code,
        // through onErrorCode.
        if(adProvider == null || !adProvider.isAvailable()) {
            stateListener.onErrorCode(104);
            return;
        }

        adProvider.bindResponse(providerResponse);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestNativeBanner(activity, zoneInfo, stateListener);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Returns true unconditionally, so the manager itself never counts as a provider that
        // needs initialization.
        return true;
    }

    /**
     * Used for request Interstitial Ads
     * @param activity The context for Ad
     * @param type The zone's type
     * @param zoneInfo WHich provider is used to request this ad
     * @param loadListener Callback for Interstitial request
     */
    @Override
    public void requestInterstitial(final Activity activity, final String type, final ZoneProviderInfo zoneInfo, final LoadListener loadListener) {
        activityRef = new WeakReference<>(activity);
        String provider = zoneInfo.getProvider();
        final AdProviderAdapter adProvider = prepareProvider(provider, activity);
        AdProviderResponse providerResponse = getProviderResponse(provider);

        // Same steps as showAd; the failure goes to onLoadError with code 104.
        if(adProvider == null || !adProvider.isAvailable()) {
            loadListener.onLoadError(104, "provider not initialized");
            return;
        }
        adProvider.bindResponse(providerResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestInterstitial(activity, type, zoneInfo, loadListener);
            }
        });
    }

    /**
     * Requests a banner from the provider of the zone.
     * @param activity The Context
     * @param type The zone's type
     * @param zoneInfo Provider detail
     * @param viewListener ViewState Listener
     */
    @Override
    public void requestBanner(final Activity activity, final String type, final ZoneProviderInfo zoneInfo, final ViewListener viewListener) {
        activityRef = new WeakReference<>(activity);
        String provider = zoneInfo.getProvider();
        final AdProviderAdapter adProvider = prepareProvider(provider, activity);
        AdProviderResponse providerResponse = getProviderResponse(provider);

        // Same steps as showAd; the failure goes to the view listener's onError with code 104.
        if(adProvider == null || !adProvider.isAvailable()) {
            viewListener.onError(104, "provider not initialized");
            return;
        }
        adProvider.bindResponse(providerResponse);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adProvider.requestBanner(activity, type, zoneInfo, viewListener);
            }
        });
    }

    /**
     * Left empty because each registered adapter is initialized and bound on its own, through
     * prepareProvider and bindResponse.
     */
    @Override
    public void initProvider(Activity activity, AdProviderResponse config) {
    }

    @Override
    public void bindResponse(AdProviderResponse config) {
    }

    //region Provider Information
    public void addProvider(String providerName, AdProviderAdapter adProvider) {
        // A null adapter, or a name that Util.isEmpty rejects, is ignored without logging.
        if(adProvider == null || Util.isEmpty(providerName))
            return;

        providers.put(providerName, adProvider);
        LogHelper.d(TAG, "Added ad provider: " + providerName);
    }

    /**
     * Creates the adapter through its no-argument constructor, but only when all listed classes
     * can be found. An InstantiationException or IllegalAccessException is logged and the provider
     * is left out.
     */
    public void registerProvider(String providerName, String[] requiredClasses, Class<? extends AdProviderAdapter> providerClass) {
        boolean depNotFound = false;

        if(requiredClasses == null)
            requiredClasses = new String[0];

        // Every required class is checked, not only until the first miss, so each missing class
        // gets its own log line before the provider is dropped.
        for(String cls : requiredClasses) {
            if (!Util.isClassAvailable(cls)) {
                LogHelper.e(TAG, "Provider class not found. provider: " + providerName + " class: " + cls);
                depNotFound = true;
            }
        }

        if(depNotFound) {
            LogHelper.e(TAG, "Provider Dependencies not found: " + providerName);
            return;
        }
        try {
            addProvider(providerName, providerClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogHelper.e(TAG, "Could not add Provider: " + providerName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogHelper.e(TAG, "Could not add Provider: " + providerName);
        }
    }

    //endregion

}
