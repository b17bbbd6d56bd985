/*
 * Builds AdItem objects for the loader, logging the zone id and provider name of each one first.
 */
package co.fentenex.game.ad.mediation;

import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.response.ad.AdZoneResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

public class AdItemFactory {
    private static final String TAG = "AdItemManager";

    /**
     * providerInfo must be non-null, because its provider name is read for the log line before the
     * item exists.
     */
    static AdItem createItem(ZoneProviderInfo providerInfo,
                                     AdZoneResponse zoneResponse,
                                     AdIdentity source,
                                     String zoneId) {
        LogHelper.d(TAG, "Making new ad item(zoneId : " + zoneId + ", provider: " + providerInfo.getProvider() + ")");
        return new AdItem(providerInfo, zoneResponse, source, zoneId);
    }
}
