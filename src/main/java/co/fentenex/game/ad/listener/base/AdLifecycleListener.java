/*
 * Marked callback for an ad's lifecycle: opened, shown, failed to open with code and message,
 * closed.
 */
package co.fentenex.game.ad.listener.base;

import co.fentenex.game.ad.AdMarker;
import co.fentenex.game.ad.mediation.AdItem;

public interface AdLifecycleListener extends AdMarker {
    void onOpened();

    void onAdShown(AdItem adModel);

    void onOpenError(int code, String message);

    void onClosed(AdItem adModel);
}
