// Stand-in for the TapsellPlus SDK (not the real one): only what the TapsellPlus adapter calls.
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50
}
