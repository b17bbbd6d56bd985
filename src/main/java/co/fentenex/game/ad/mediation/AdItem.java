/*
 * Holds one loaded ad: the provider entry and zone it came from, the source identity the provider
 * returned, and the zone id. show hands the item itself to FenteNexAd. The shown flag starts false
 * and can be set only from this package, through markShown.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.listener.AdShowListener2;
import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.response.ad.AdZoneResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

public class AdItem implements NoProguard {

    private final ZoneProviderInfo providerInfo;
    private final AdZoneResponse zoneResponse;
    private final AdIdentity source;
    private String zoneId;

    private boolean shown = false;

    AdItem(ZoneProviderInfo providerInfo,
                  AdZoneResponse zoneResponse,
                  AdIdentity source,
                  String zoneId) {
        this.zoneResponse = zoneResponse;
        this.providerInfo = providerInfo;
        this.source = source;
        this.zoneId = zoneId;
    }

    public void show(Activity activity, AdShowListener2 adShowListener) {
        FenteNexAd.showAd(activity, this, adShowListener);
    }

    /**
     * Joins the provider and source names with a colon, so provider "alpha" and source "main" give
     * "alpha:main". Returns null when the item has no provider info. AdLoader logs this key when
     * an ad loads, and AdManager logs it on reward and close.
     */
    public String getKey() {
        if (providerInfo == null)
            return null;
        return getProvider() + ":" + getSourceName();
    }

    public String getProvider() {
        return providerInfo.getProvider();
    }

    public String getSourceName() {
        return source.getName();
    }

    public ZoneProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public AdIdentity getSource() {
        return source;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getType() {
        return zoneResponse.getType();
    }

    public boolean isShown() {
        return shown;
    }

    void markShown() {
        shown = true;
    }

}
