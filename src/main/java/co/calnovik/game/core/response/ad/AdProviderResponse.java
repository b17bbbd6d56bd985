/*
 * Filled by Gson; TapsellPlusAdProvider passes key to the SDK's initialize, and both fields are
 * null when the JSON leaves them out.
 */
package co.calnovik.game.core.response.ad;

import co.calnovik.game.core.NoProguard;

import java.util.Map;

/**
 * One provider's app key and default options.
 */
public class AdProviderResponse implements NoProguard {
    private String key;
    private Map<String, String> defaultOptions;

    public String getKey() {
        return key;
    }

    public Map<String, String> getDefaultOptions() {
        return defaultOptions;
    }
}
