/*
 * A Gson model whose options are all strings, read through typed getters that fall back to a
 * caller's default.
 */
package co.calnovik.game.core.response.ad;

import co.calnovik.game.core.NoProguard;

import java.util.Map;

/**
 * One provider of a zone: the provider's name, its own zone id, the timeout in milliseconds (0 or
 * less: none) and its options.
 */
public class ZoneProviderInfo implements NoProguard {
    private String provider;
    private String providerZoneId;
    private int timeOut;
    private Map<String, String> options;

    public String getProvider() {
        return provider;
    }

    public String getProviderZoneId() {
        return providerZoneId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * The option, or defaultValue when it is absent.
     */
    public String getOption(String key, String defaultValue) {
        // A key mapped to an explicit null counts as absent, the same as a missing key or a
        // missing options map.
        if (options == null || options.get(key) == null) {
            return defaultValue;
        }
        return options.get(key);
    }

    /**
     * The option as an int, or defaultValue when it is absent or not a number.
     */
    public int getOptionInt(String key, int defaultValue) {
        try {
            // When the key is absent, the default is turned into a string and parsed back, so it
            // comes out unchanged. A present value such as "1.5" or " 3" fails to parse and also
            // gives the default.
            return Integer.parseInt(getOption(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The option as a boolean ("true" in any case), or defaultValue when it is absent.
     */
    public boolean getOptionBoolean(String key, boolean defaultValue) {
        // Any present value other than true in some letter case, such as "yes" or "1", gives
        // false, not the default.
        return Boolean.parseBoolean(getOption(key, String.valueOf(defaultValue)));
    }
}
