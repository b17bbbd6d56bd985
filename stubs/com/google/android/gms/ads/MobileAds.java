// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    /** Completes at once: the stand-in has no mediation adapters of its own to report. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // AdMob calls the listener later, once its own adapter has started, and its map lists that
        // adapter.
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
