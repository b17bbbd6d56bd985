package co.fentenex.game.ad.listener;

import co.calnovik.game.core.NoProguard;
import co.fentenex.game.ad.listener.base.FillErrorListener;

/**
 * FenteNexAdUnity attaches the banner view to the screen only in onRequestFilled.
 */
public interface BannerListener extends FillErrorListener, NoProguard {
    void onError(int code);

    void onRequestFilled();
}
