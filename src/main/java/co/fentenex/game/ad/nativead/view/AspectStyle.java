package co.fentenex.game.ad.nativead.view;

import co.calnovik.game.core.NoProguard;

public enum AspectStyle implements NoProguard {
    /** width will be match parent **/
    FIXED_WIDTH(0),
    /** height will be match parent **/
    FIXED_HEIGHT(1);

    /**
     * Matches the integer value of the aspect_style attribute read by RatioImageView.
     */
    int id;

    AspectStyle(int id) {
        this.id = id;
    }

    /**
     * Unknown ids fall back to FIXED_WIDTH instead of failing.
     */
    static AspectStyle fromId(int id) {
        for (AspectStyle s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return FIXED_WIDTH;
    }
}
