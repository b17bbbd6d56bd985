/*
 * Gives static entry points for native banners built on the Tapsell SDK. loadNativeBanner asks the
 * shared ad manager for a native banner and relays each of its four callbacks to a NativeListener.
 * NativeBannerBuilder collects template and view ids into the SDK's banner builder and inflates
 * them into a NativeBannerAd. bindNativeBanner then fills that inflated view with the AdUnit that
 * onState delivered. The expected order is to build the view and load the ad, then bind once an
 * AdUnit has arrived.
 */
package co.fentenex.game.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.listener.NativeListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.provider.model.AdUnit;
import co.calnovik.game.core.NoProguard;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

public class TapsellNativeHelper implements NoProguard {

    /**
     * Each AdStateListener callback is passed to the NativeListener method with the matching
     * meaning. Error codes pass through unchanged, and the AdUnit from onState is forwarded as is,
     * for later use with bindNativeBanner.
     */
    public static void loadNativeBanner(final Activity activity, final String zoneId, final NativeListener nativeListener) {
        FenteNexAd.getAdManager().loadNativeBanner(activity, zoneId, new AdStateListener() {
            @Override
            public void onErrorCode(int errorCode) {
                nativeListener.onError(errorCode);
            }

            @Override
            public void onState(AdUnit adUnit) {
                nativeListener.onStateChanged(adUnit);
            }

            @Override
            public void onNoAdAvailable() {
                nativeListener.onNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                nativeListener.onNoNetwork();
            }
        });
    }

    /**
     * Takes the view manager from a built NativeBannerAd and both ids from the AdUnit, passing the
     * ad unit id before the zone id as the SDK call expects here.
     */
    public static void bindNativeBanner(Activity activity, NativeBannerAd nativeBannerAd, AdUnit adUnit) {
        TapsellNativeBannerManager.bindAd(activity, nativeBannerAd.getManager(), adUnit.getAdUnitId(), adUnit.getZoneId());
    }

    /**
     * Each setter forwards one layout or view resource id to the SDK builder and returns this, so
     * calls can be chained before build.
     */
    public static class NativeBannerBuilder implements NoProguard {

        private TapsellNativeBannerManager.Builder builder;

        public NativeBannerBuilder() {
            this.builder = new TapsellNativeBannerManager.Builder();
        }

        public NativeBannerBuilder setAppInstallationTemplate(int id) {
            builder.setAppInstallationViewTemplate(id);
            return this;
        }

        public NativeBannerBuilder setBannerId(int id) {
            builder.setBannerId(id);
            return this;
        }

        public NativeBannerBuilder setCtaButtonId(int id) {
            builder.setCTAButtonId(id);
            return this;
        }

        public NativeBannerBuilder setParentView(ViewGroup parentView) {
            builder.setParentView(parentView);
            return this;
        }

        public NativeBannerBuilder setClickableViewId(int id) {
            builder.setClickableViewId(id);
            return this;
        }

        public NativeBannerBuilder setContentTemplate(int id) {
            builder.setContentViewTemplate(id);
            return this;
        }

        public NativeBannerBuilder setDescriptionId(int id) {
            builder.setDescriptionId(id);
            return this;
        }

        public NativeBannerBuilder setLogoId(int id) {
            builder.setLogoId(id);
            return this;
        }

        public NativeBannerBuilder setSponsoredId(int id) {
            builder.setSponsoredId(id);
            return this;
        }

        public NativeBannerBuilder setTitleId(int id) {
            builder.setTitleId(id);
            return this;
        }

        /**
         * Inflates the templates with the given context. Every call inflates a new view from the
         * builder's current settings, so the setters must be called first.
         */
        public NativeBannerAd build(Context context) {
            TapsellNativeBannerViewManager manager = builder.inflateTemplate(context);
            return new NativeBannerAd(manager);
        }
    }
}
