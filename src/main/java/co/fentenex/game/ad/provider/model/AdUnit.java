/*
 * Holds the zone id and ad unit id of one ad, fixed at construction. TapsellNativeHelper passes
 * both ids to the SDK when binding a native banner.
 */
package co.fentenex.game.ad.provider.model;

import android.app.Activity;

import co.calnovik.game.core.NoProguard;

/**
 * An Ad Information Holder
 *
 */
public class AdUnit implements NoProguard {

    private String zoneId;

    private String adUnitId;

    public AdUnit(String zoneId, String adUnitId) {
        this.zoneId = zoneId;
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {

    }

    public void hide(Activity activity) {

    }

    public String getZoneId() {
        return zoneId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
