/*
 * Pairs an ad item with the lifecycle listener for its show events; both are fixed when the
 * request is built.
 */
package co.fentenex.game.ad.mediation;

import co.fentenex.game.ad.listener.base.AdLifecycleListener;

public class AdShowRequest {

    private final AdItem item;
    private final AdLifecycleListener callback;

    public AdShowRequest(AdItem item, AdLifecycleListener callback) {
        this.item = item;
        this.callback = callback;
    }

    public AdItem getItem() {
        return item;
    }

    public AdLifecycleListener getCallback() {
        return callback;
    }
}
