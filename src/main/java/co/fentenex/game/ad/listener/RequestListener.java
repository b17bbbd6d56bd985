package co.fentenex.game.ad.listener;

import co.calnovik.game.core.NoProguard;
import co.fentenex.game.ad.listener.base.FillErrorListener;
import co.fentenex.game.ad.mediation.AdItem;

public interface RequestListener extends FillErrorListener, NoProguard {

    void onRequestError(int code, String message);

    /**
     * FenteNexAdUnity caches this AdItem per zone for a later showAd.
     */
    void onRequestResponse(AdItem adModel);
}
