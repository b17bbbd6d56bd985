// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.initialization;

/**
 * AdMob's AdapterStatus also declares getLatency, which this one lacks.
 */
public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    enum State {
        NOT_READY,
        READY
    }
}
