// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
