/*
 * Filled by Gson. One made with new, as ConfigManager starts with, has dataVersion 0 and no ad
 * config.
 */
package co.calnovik.game.core.response;

import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.response.ad.AdConfigResponse;

/**
 * The game's config and its data version.
 */
public class ConfigResponse implements NoProguard {
    private int dataVersion;
    private AdConfigResponse adConfig;

    public int getDataVersion() {
        return dataVersion;
    }

    /**
     * null when the config has no ad config.
     */
    public AdConfigResponse getAdConfig() {
        return adConfig;
    }
}
