/*
 * Both maps come straight from Gson and are null when the JSON leaves them out; nothing here
 * copies or checks them.
 */
package co.calnovik.game.core.response.ad;

import co.calnovik.game.core.NoProguard;

import java.util.Map;

/**
 * The ad config: zones by zone id, providers by provider name.
 */
public class AdConfigResponse implements NoProguard {
    private Map<String, AdZoneResponse> zones;
    private Map<String, AdProviderResponse> providers;

    public Map<String, AdZoneResponse> getZones() {
        return zones;
    }

    public Map<String, AdProviderResponse> getProviders() {
        return providers;
    }
}
