/*
 * Fill-error callback that delivers a ready banner View or an error code.
 */
package co.fentenex.game.ad.listener.base;

import android.view.View;

public interface BannerViewListener extends FillErrorListener {
    void onErrorCode(int errorCode);

    void onBannerView(View view);
}
