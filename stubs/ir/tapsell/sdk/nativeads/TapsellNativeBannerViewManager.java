// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.nativeads;

import android.view.View;

/** An inflated native banner template, with the view ids and parent it was built with. */
public class TapsellNativeBannerViewManager {
    final TapsellNativeBannerManager.Builder builder;
    final View view;

    TapsellNativeBannerViewManager(TapsellNativeBannerManager.Builder builder, View view) {
        this.builder = builder;
        this.view = view;
    }
}
