/*
 * Wraps the native banner view manager inflated by TapsellNativeHelper's builder, so that
 * bindNativeBanner can later bind an ad into it.
 */
package co.fentenex.game.ad.nativead;

import co.fentenex.game.ad.AdMarker;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

public class NativeBannerAd implements AdMarker {

    private TapsellNativeBannerViewManager manager;

    public TapsellNativeBannerViewManager getManager() {
        return manager;
    }

    public NativeBannerAd(TapsellNativeBannerViewManager manager) {
        this.manager = manager;
    }

}
