package co.fentenex.game.ad.listener;

import co.calnovik.game.core.NoProguard;
import co.fentenex.game.ad.mediation.AdItem;

public interface AdShowListener2 extends NoProguard {
    void onAdOpened();

    void onShowFailed(int code, String message);

    /**
     * FenteNexAdUnity forwards only the zone id to Unity, not this AdItem.
     */
    void onRewarded(AdItem adModel);

    void onAdClosed();
}
