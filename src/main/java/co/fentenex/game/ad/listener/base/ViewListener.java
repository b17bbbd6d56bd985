/*
 * Marked callback that hands over a ready View or reports an error code and message.
 */
package co.fentenex.game.ad.listener.base;

import android.view.View;

import co.fentenex.game.ad.AdMarker;

public interface ViewListener extends AdMarker {
    void onViewReady(View view);

    void onError(int code, String message);
}
