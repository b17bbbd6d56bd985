// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onHideBannerView();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String error);
}
