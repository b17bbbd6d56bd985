/*
 * Callback for native ads: AdUnit state changes, error codes and fill failures.
 */
package co.fentenex.game.ad.listener;

import co.fentenex.game.ad.listener.base.FillErrorListener;
import co.fentenex.game.ad.provider.model.AdUnit;

public interface NativeListener extends FillErrorListener {
    void onStateChanged(AdUnit adUnit);

    void onError(int code);
}
