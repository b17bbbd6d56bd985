/*
 * Base callback for the two fill failures, shared by every listener that extends it.
 */
package co.fentenex.game.ad.listener.base;

import co.calnovik.game.core.NoProguard;

public interface FillErrorListener extends NoProguard {

    void onNoAdAvailable();

    void onNoNetwork();
}
