/*
 * Connects the Tapsell SDK to the mediation layer as an AdProviderAdapter. initProvider
 * initializes the SDK once per instance, using the key from the response. Requests for native
 * banners, banners and full-screen ads turn Tapsell's callbacks into calls on the mediation
 * listeners, wrapping ad ids in AdUnit or TapsellAdInfo. showAd takes a TapsellAdInfo back from an
 * AdItem and shows it with options read from the zone's provider info. buildAdRequestOptions picks
 * the cache type for each full-screen request.
 */
package co.fentenex.game.ad.provider.tapsell;

import android.app.Activity;

import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.mediation.AdIdentity;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.AdProviderAdapter;
import co.fentenex.game.ad.mediation.AdType;
import co.fentenex.game.ad.provider.model.AdUnit;
import co.calnovik.game.core.AbrApplication;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellAdProvider extends AdProviderAdapter {
  private static final String LOG_TAG = "TapsellAdProvider";

  public final static String[] REQUIRED_CLASSES = {"ir.tapsell.sdk.Tapsell", "ir.tapsell.sdk.TapsellAdRequestListener"};
  public final static String PROVIDER_NAME = "Tapsell";
  /**
   * Written under the instance lock in initProvider. It is only ever set to true, never back to
   * false.
   */
  private boolean initialized = false;

  @Override
  public void initProvider(Activity activity, AdProviderResponse adProviderResponse) {
    synchronized (TapsellAdProvider.this) {
      // The response is replaced on every call, but Tapsell.initialize runs only on the first, so
      // a key in a later response is not applied.
      setProviderResponse(adProviderResponse);
      if (initialized) return;
      // Initializes with the application instance rather than the passed activity, using the key
      // from the provider response.
      Tapsell.initialize(AbrApplication.getInstance(), adProviderResponse.getKey());
      initialized = true;
    }
  }

  @Override
  public boolean isAvailable() {
    return initialized;
  }

  @Override
  public void requestNativeBanner(Activity activity, ZoneProviderInfo zoneProviderInfo, AdStateListener nativeListener) {
    final String providerZoneId = zoneProviderInfo.getProviderZoneId();
    TapsellNativeBannerManager.getAd(activity, providerZoneId, new TapsellNativeBannerAdLoadListener() {
      @Override
      public void onRequestFilled(String adId) {
        // bindNativeBanner later passes this ad id and zone id back to Tapsell.
        nativeListener.onState(new AdUnit(providerZoneId, adId));
      }

      @Override
      public void onNoAdAvailable() {
        nativeListener.onNoAdAvailable();
      }

      @Override
      public void onNoNetwork() {
        nativeListener.onNoNetwork();
      }

      @Override
      public void onError(String error) {
        LogHelper.e(LOG_TAG, "loading tapsell native banner error: " + error + " zone id: " + providerZoneId);
        // Tapsell gives only an error text here, so the listener receives code 0 and the text
        // appears only in the log, next to the zone id.
        nativeListener.onErrorCode(0);
      }
    });
  }

  @Override
  public void requestInterstitial(Activity activity, String type, final ZoneProviderInfo zoneProviderInfo, final LoadListener loadListener) {
    // Both results map onto the LoadListener: an ad id becomes a TapsellAdInfo for onResponse, and
    // an error string is passed on with code 0.
    TapsellAdRequestListener listener = new TapsellAdRequestListener() {
      @Override
      public void onAdAvailable(String adId) {
        TapsellAdInfo tapsellAdInfo = new TapsellAdInfo(adId);
        loadListener.onResponse(tapsellAdInfo);
      }

      @Override
      public void onError(String err) {
        LogHelper.d(LOG_TAG, "loading tapsell ad error: " + err);
        loadListener.onLoadError(0, err);
      }
    };

    TapsellAdRequestOptions adRequestOptions = buildAdRequestOptions(zoneProviderInfo);

    Tapsell.requestAd(activity, zoneProviderInfo.getProviderZoneId(), adRequestOptions, listener);
  }

  @Override
  public void requestBanner(Activity context, String type, final ZoneProviderInfo zoneProviderInfo, final ViewListener bannerListener) {
    // The "size" option must exactly name a TapsellBannerType constant, with BANNER_320x50's name
    // passed as the fallback. An unknown or null name makes valueOf throw, and the catch also
    // falls back to BANNER_320x50; for example, "huge" yields a 320x50 banner.
    String sizeEnum = zoneProviderInfo.getOption("size", TapsellBannerType.BANNER_320x50.toString());
    TapsellBannerType tapsellBannerType;

    try {
      tapsellBannerType = TapsellBannerType.valueOf(sizeEnum);
    } catch (Exception e){
      tapsellBannerType = TapsellBannerType.BANNER_320x50;
    }

    // The view is built from the zone id and banner type. This method attaches only the listener
    // and hands the view over in onRequestFilled; it does not add the view to a layout.
    final TapsellBannerView bannerAd = new TapsellBannerView(context, tapsellBannerType, zoneProviderInfo.getProviderZoneId());
    bannerAd.setEventListener(new TapsellBannerViewEventListener() {
      @Override
      public void onRequestFilled() {
        bannerListener.onViewReady(bannerAd);
      }

      // Hide events are not forwarded to bannerListener.
      @Override
      public void onHideBannerView() {
      }

      @Override
      public void onNoAdAvailable() {
        LogHelper.e(LOG_TAG, "onNoAdAvailable() called");
        // Failures map to fixed codes: 103 for no ad, -100 for no network, and 0 for any other SDK
        // error string.
        bannerListener.onError(103, "no ad available");
      }

      @Override
      public void onNoNetwork() {
        LogHelper.e(LOG_TAG, "onNoNetwork() called");
        bannerListener.onError(-100, "no network");
      }

      @Override
      public void onError(String error) {
        LogHelper.e(LOG_TAG, "loading tapsell banner error: " + error + " zone id: " + zoneProviderInfo.getProviderZoneId());
        bannerListener.onError(0, error);
      }
    });
  }

  @Override
  public void showAd(Activity activity, final AdItem item, final AdLifecycleListener listener) {
    AdIdentity adIdentity = item.getSource();
    if (adIdentity instanceof TapsellAdInfo) {
      TapsellAdInfo tapsellAdInfo = (TapsellAdInfo) adIdentity;
      String adId = tapsellAdInfo.getAdId();
      // Show options are read from the zone info attached to the item, the same zone whose id is
      // passed to Tapsell.showAd.
      TapsellShowOptions showOptions = buildShowOptions(item.getProviderInfo());

      Tapsell.showAd(activity, item.getProviderInfo().getProviderZoneId(), adId, showOptions, new TapsellAdShowListener() {
        @Override
        public void onOpened() {
          listener.onOpened();
        }

        // Only interstitials report closing here; rewarded items get onClosed only from
        // onRewarded.
        @Override
        public void onClosed() {
          if (item.getType().equals(AdType.INTERSTITIAL)) {
            listener.onClosed(item);
          }
        }

        @Override
        public void onError(String error) {
          listener.onOpenError(0, error);
        }

        // A completed view calls onAdShown and then onClosed. An incomplete one calls onClosed
        // alone, so completed=false gives the listener just onClosed(item).
        @Override
        public void onRewarded(boolean completed) {
          if (completed)
            listener.onAdShown(item);

          listener.onClosed(item);
        }
      });
    } else {
      listener.onOpenError(1, "bad ad info");
    }
  }

  @Override
  public void bindResponse(AdProviderResponse responseData) {
    synchronized (TapsellAdProvider.this) {
      // A null response is ignored and the stored one is kept.
      if (responseData != null)
        setProviderResponse(responseData);
    }
  }

  /**
   * Each option prefixed "s-" feeds one TapsellShowOptions setter. With no options, the rotation
   * mode is 3, immersive mode, back disabling and the dialog are off, and the three back-press
   * dialog texts are null.
   */
  private TapsellShowOptions buildShowOptions(ZoneProviderInfo providerInfo) {
    TapsellShowOptions showOptions = new TapsellShowOptions();
    showOptions.setRotationMode(providerInfo.getOptionInt("s-RotationMode", 3));
    showOptions.setImmersiveMode(providerInfo.getOptionBoolean("s-ImmersiveMode", false));
    showOptions.setBackDisabled(providerInfo.getOptionBoolean("s-BackDisabled", false));
    showOptions.setShowDialog(providerInfo.getOptionBoolean("s-ShowDialog", false));
    showOptions.setWarnBackPressedDialogMessage(providerInfo.getOption("s-WarnBackPressedDialogMessage", null));
    showOptions.setWarnBackPressedDialogPositiveButtonText(providerInfo.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
    showOptions.setWarnBackPressedDialogNegativeButtonText(providerInfo.getOption("s-WarnBackPressedDialogNegativeButtonText", null));
    return showOptions;
  }

  // option value 1 means cached, 2 streamed, anything else unknown
  private TapsellAdRequestOptions buildAdRequestOptions(ZoneProviderInfo providerInfo) {
    // With no option, the fallback of 1 selects the cached type. A value such as 5 falls to the
    // UNKNOWN constant of type b.
    int rcache = providerInfo.getOptionInt("r-CacheType", 1);
    ir.tapsell.sdk.models.b cacheType;
    if (rcache == 1)
      cacheType = TapsellAdRequestOptions.CACHE_TYPE_CACHED;
    else if (rcache == 2)
      cacheType = TapsellAdRequestOptions.CACHE_TYPE_STREAMED;
    else cacheType = ir.tapsell.sdk.models.b.UNKNOWN;

    return new TapsellAdRequestOptions(cacheType);
  }
}
