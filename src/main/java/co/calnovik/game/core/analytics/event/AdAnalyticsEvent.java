/*
 * Carries the four strings of one ad event. It has no getters, so Gson reads the private fields by
 * reflection, and the JSON keys are the field names action, adType, zoneId and provider.
 */
package co.calnovik.game.core.analytics.event;

import co.calnovik.game.core.NoProguard;

/**
 * One ad event for the server, such as "abr_show_ad", sent as JSON by AnalyticsManager.
 */
public class AdAnalyticsEvent implements NoProguard {
    private String action;
    private String adType;
    private String zoneId;
    private String provider;

    public AdAnalyticsEvent(String action, String adType, String zoneId, String provider) {
        this.action = action;
        this.adType = adType;
        this.zoneId = zoneId;
        this.provider = provider;
    }
}
