/*
 * Base for one ad network adapter. Subclasses implement initialization, interstitial and banner
 * requests, showing and the availability check. The base keeps the provider response set through
 * bindResponse for subclasses to read.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;

import co.fentenex.game.ad.AdMarker;
import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.AdStateListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

public abstract class AdProviderAdapter implements AdMarker {

    private AdProviderResponse providerResponse;

    public abstract void initProvider(Activity activity, AdProviderResponse providerResponse);

    // native banners are not supported unless a provider overrides this
    public void requestNativeBanner(Activity activity, ZoneProviderInfo providerInfo, final AdStateListener adStateListener){
        // Code 0 is not -100, so in AdLoader a native banner request to such a provider falls
        // through to the zone's next provider.
        adStateListener.onErrorCode(0);
    }

    public abstract void requestInterstitial(Activity activity, String type, ZoneProviderInfo providerInfo, LoadListener callback);

    public abstract void requestBanner(Activity activity, String type, ZoneProviderInfo providerInfo, ViewListener callback);

    public abstract void showAd(Activity activity, AdItem adItem, AdLifecycleListener streamListener);

    protected void setProviderResponse(AdProviderResponse providerResponse) {
        this.providerResponse = providerResponse;
    }

    protected AdProviderResponse getProviderResponse() {
        return providerResponse;
    }

    /**
     * Replaces any earlier response bound to this adapter.
     */
    public void bindResponse(AdProviderResponse response) {
        setProviderResponse(response);
    }

    public abstract boolean isAvailable();
}
