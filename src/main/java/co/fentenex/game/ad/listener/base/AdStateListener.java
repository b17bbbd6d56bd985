/*
 * Fill-error callback that also delivers an AdUnit state or an error code.
 */
package co.fentenex.game.ad.listener.base;

import co.fentenex.game.ad.provider.model.AdUnit;

public interface AdStateListener extends FillErrorListener {
    void onState(AdUnit adModel);

    void onErrorCode(int errorCode);
}
