/*
 * Callback telling that showing a given AdItem failed, with a message.
 */
package co.fentenex.game.ad.listener;

import co.calnovik.game.core.NoProguard;
import co.fentenex.game.ad.mediation.AdItem;

public interface ResponseErrorListener extends NoProguard {
    void onShowError(AdItem adModel, String message);
}
