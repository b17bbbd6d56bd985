// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads;

public class AdSize {
    /** As a width: the whole width of the screen. */
    public static final int FULL_WIDTH = -1;
    /** As a height: the height that suits the width. */
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
