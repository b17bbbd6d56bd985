/*
 * Marked callback for a load result: an AdIdentity on success, or an error code and message.
 */
package co.fentenex.game.ad.listener.base;

import co.fentenex.game.ad.AdMarker;
import co.fentenex.game.ad.mediation.AdIdentity;

public interface LoadListener extends AdMarker {
    void onResponse(AdIdentity identity);

    void onLoadError(int code, String message);
}
