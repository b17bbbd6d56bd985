/*
 * Plugs the Google Mobile Ads SDK into the mediation layer as an AdProviderAdapter. initProvider
 * starts the SDK, and isAvailable reports whether the SDK's completion callback has run.
 * requestBanner builds an AdView and hands it to a ViewListener once it has loaded.
 * requestInterstitial loads either an interstitial or a rewarded ad and wraps it in
 * AdmobInterstitialInfo or AdmobRewardedInfo for the LoadListener. showAd later reads that wrapper
 * back from the AdItem's source, checks its class, and forwards the SDK's open, close and reward
 * events to an AdLifecycleListener.
 */
package co.fentenex.game.ad.admob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobAdProvider extends AdProviderAdapter {
  private static final String LOG_TAG = "AdmobAdProvider";

  public final static String PROVIDER_NAME = "AdMob";
  public final static String[] REQUIRED_CLASSES = {
          "com.google.android.gms.ads.MobileAds",
          "com.google.android.gms.ads.InterstitialAd",
          "com.google.android.gms.ads.AdView",
          "com.google.android.gms.ads.AdSize",
          "com.google.android.gms.ads.AdListener",
          "com.google.android.gms.ads.AdRequest",
          "com.google.android.gms.ads.reward.RewardItem",
          "com.google.android.gms.ads.reward.RewardedVideoAd",
          "com.google.android.gms.ads.reward.RewardedVideoAdListener"
  };

  /**
   * Set to true only inside the SDK's initialization callback, so isAvailable stays false until
   * the SDK reports completion. It is reset to false if starting the SDK throws.
   */
  private AtomicBoolean initialized = new AtomicBoolean(false);

  @Override
  public void initProvider(Activity activity, AdProviderResponse adProviderResponse) {
    // The response is stored on every call, even when initialization is already done, so a later
    // call replaces it.
    setProviderResponse(adProviderResponse);

    // Locking this instance orders the flag check and the SDK start against bindResponse, which
    // locks the same object.
    synchronized (this) {
      if (initialized.get())
        return;

      try {
        // MobileAds.initialize returns before initialization finishes, and the lambda runs later
        // with the status map for each adapter.
        MobileAds.initialize(activity, initializationStatus -> {
          // AdMob is ready; mark the provider as available
          initialized.set(true);
          LogHelper.d(LOG_TAG, "onInitializationComplete");

          // Each adapter's state and description are only logged. A null map skips the loop.
          if (initializationStatus.getAdapterStatusMap() != null) {
            for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
              LogHelper.d(LOG_TAG,
                      String.format(
                              "%s: (status=%s, description=%s)",
                              entry.getKey(),
                              entry.getValue().getInitializationState().toString(),
                              entry.getValue().getDescription()));
            }
          }
        });
      } catch (Exception e) {
        // If starting the SDK throws, the provider stays unavailable, and a later initProvider
        // call tries again because the guard above returns only once the flag is true.
        initialized.set(false);
      }

    }
  }

  @Override
  public boolean isAvailable() {
    return initialized.get();
  }

  @Override
  public void requestBanner(Activity context, String type, ZoneProviderInfo zoneProviderInfo, ViewListener bannerListener) {
    String adUnitId = zoneProviderInfo.getProviderZoneId();

    // zone ids carry the ad unit's '/' separators as '_'
    adUnitId = adUnitId.replace("_", "/");
    Log.d(LOG_TAG, "Admob: unitId is : "+adUnitId);
    // A plain default request, with no targeting or extras added.
    AdRequest adRequest = new AdRequest.Builder().build();


    AdView adView=new AdView(context);
    // Width and height come from the zone options "adsize-1" and "adsize-2", with
    // AdSize.FULL_WIDTH and AdSize.AUTO_HEIGHT passed as the fallbacks. For example, options of
    // 320 and 50 give a 320x50 AdSize.
    int width = zoneProviderInfo.getOptionInt("adsize-1", AdSize.FULL_WIDTH);
    int height = zoneProviderInfo.getOptionInt("adsize-2", AdSize.AUTO_HEIGHT);
    adView.setAdSize(new AdSize(width,height));
    adView.setAdUnitId(adUnitId);
    // The listener is attached before loadAd is called, so both outcomes reach bannerListener. The
    // view is handed over only after a successful load, and placing it in a layout is left to the
    // ViewListener.
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        bannerListener.onViewReady(adView);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
        LogHelper.d(LOG_TAG, String.format(
                Locale.ENGLISH,
                "Failed to load Admob banner ad (code: %d, message: %s)",
                adError.getCode(),
                adError.getMessage()));
        // The SDK's error code and message are passed through unchanged.
        bannerListener.onError(adError.getCode(), adError.getMessage());
      }
    });
    adView.loadAd(adRequest);
  }

  private void showInterstitialAd(final AdItem item, final AdLifecycleListener listener) {
    // The source must be the AdmobInterstitialInfo that requestInterstitial gave its LoadListener.
    // Anything else, such as an identity from another provider, is rejected with code 1.
    AdIdentity adIdentity = item.getSource();

    if (adIdentity instanceof AdmobInterstitialInfo) {
      AdmobInterstitialInfo admobInterstitialInfo = (AdmobInterstitialInfo) adIdentity;
      InterstitialAd interstitialAd = admobInterstitialInfo.getInterstitialAd();

      // This replaces the load listener set in requestInterstitial, so from here on the same
      // InterstitialAd reports opening and closing to the lifecycle listener.
      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdOpened() {
          listener.onOpened();
        }

        @Override
        public void onAdClosed() {
          listener.onClosed(item);
        }
      });
      interstitialAd.show();
    } else {
      listener.onOpenError(1, "bad ad info");
    }
  }

  private void showRewardedAd(final Activity activity, final AdItem item, final AdLifecycleListener listener) {
    AdIdentity adIdentity = item.getSource();

    if (adIdentity instanceof AdmobRewardedInfo) {
      AdmobRewardedInfo admobRewardedInfo = (AdmobRewardedInfo) adIdentity;
      RewardedAd rewardedAd = admobRewardedInfo.getRewardedAd();

      // Open, close, reward and show-failure events all arrive through this one callback.
      // onAdShown fires only when the user earns the reward, and onClosed is reported separately,
      // so a user who closes early gets onClosed without onAdShown.
      rewardedAd.show(activity, new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
          listener.onOpened();
        }

        @Override
        public void onRewardedAdClosed() {
          listener.onClosed(item);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
          listener.onAdShown(item);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
          listener.onOpenError(adError.getCode(), adError.getMessage());
        }
      });
    } else {
      listener.onOpenError(1, "bad ad info");
    }
  }

  @Override
  public void showAd(Activity activity, AdItem item, AdLifecycleListener listener) {

    // Dispatch is by the item's type string. Any type other than INTERSTITIAL or REWARDED_VIDEO
    // falls through with no callback to the listener.
    String type = item.getType();
    if (type.equals(AdType.INTERSTITIAL)) {
      showInterstitialAd(item, listener);
    } else if (type.equals(AdType.REWARDED_VIDEO)) {
      showRewardedAd(activity, item, listener);
    }
  }

  @Override
  public void requestInterstitial(Activity activity, String type, ZoneProviderInfo zoneProviderInfo, LoadListener loadListener) {
    String adUnitId = zoneProviderInfo.getProviderZoneId();

    // As in requestBanner, every underscore becomes a slash; for example, a zone id "a_b_c"
    // becomes the unit id "a/b/c".
    adUnitId = adUnitId.replace("_", "/");

    AdRequest adRequest = new AdRequest.Builder().build();

    // Only INTERSTITIAL takes this branch; every other type string, not just REWARDED_VIDEO, loads
    // a RewardedAd.
    if (type.equals(AdType.INTERSTITIAL)) {
      InterstitialAd interstitialAd = new InterstitialAd(activity);

      interstitialAd.setAdUnitId(adUnitId);
      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
          // The loaded ad is wrapped so that showAd can recover it from the AdItem's source and
          // choose showInterstitialAd by its class.
          AdmobInterstitialInfo adIdentity = new AdmobInterstitialInfo(interstitialAd);
          loadListener.onResponse(adIdentity);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
          LogHelper.d(LOG_TAG, String.format(
                  Locale.ENGLISH,
                  "Failed to load Admob interstitial ad (code: %d, message: %s)",
                  adError.getCode(),
                  adError.getMessage()));
          loadListener.onLoadError(adError.getCode(), adError.getMessage());
        }
      });

      interstitialAd.loadAd(adRequest);
    } else {
      // RewardedAd takes its unit id in the constructor and reports the load result through the
      // callback passed to loadAd.
      RewardedAd rewardedAd = new RewardedAd(activity, adUnitId);
      rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
          AdmobRewardedInfo admobRewardedInfo = new AdmobRewardedInfo(rewardedAd);
          loadListener.onResponse(admobRewardedInfo);
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError adError) {
          LogHelper.d(LOG_TAG, String.format(
                  Locale.ENGLISH,
                  "Failed to load Admob rewarded ad (code: %d, message: %s)",
                  adError.getCode(),
                  adError.getMessage()));
          loadListener.onLoadError(adError.getCode(), adError.getMessage());
        }
      });
    }
  }

  @Override
  public void bindResponse(AdProviderResponse adProviderResponse) {
    // A null response is ignored and the one stored earlier is kept. The same lock as initProvider
    // stops the two from storing at the same time.
    synchronized (this) {
      if (adProviderResponse != null) {
        setProviderResponse(adProviderResponse);
      }
    }
  }
}
