// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
