/*
 * A Gson model. type is kept as the raw string, so an unknown type is not rejected here, and the
 * provider list keeps the order of the JSON array.
 */
package co.calnovik.game.core.response.ad;

import co.calnovik.game.core.NoProguard;

import java.util.List;

/**
 * One zone: its type (Interstitial, RewardedVideo, Banner, NativeBanner) and its providers in
 * waterfall order.
 */
public class AdZoneResponse implements NoProguard {
    private String type;
    private List<ZoneProviderInfo> providers;

    public String getType() {
        return type;
    }

    public List<ZoneProviderInfo> getProviders() {
        return providers;
    }
}
