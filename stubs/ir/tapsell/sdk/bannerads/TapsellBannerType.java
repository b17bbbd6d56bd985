// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50
}
