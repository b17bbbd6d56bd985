// Stand-in for the TraxnetPlus SDK (not the real one): only what the TraxnetPlus adapter calls.
package ee.traxnet.plus;

public enum TraxnetPlusBannerType {
    BANNER_320x50
}
