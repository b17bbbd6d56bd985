package co.fentenex.game.ad.mediation;

import co.calnovik.game.core.NoProguard;

/**
 * Constant values for Zone Information
 *
 */
public class AdType implements NoProguard {

    /**
     * Used with Interstitial Ads
     */
    public static final String INTERSTITIAL = "Interstitial";

    /**
     * Used With RewardedVideo Ads
     */
    public static final String REWARDED_VIDEO = "RewardedVideo";

    /**
     * Used for View loading
     */
    public static final String BANNER = "Banner";

    /**
     * Used for View loading
     */
    public static final String NATIVE_BANNER = "NativeBanner";
}
