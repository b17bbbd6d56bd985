// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeBannerAdLoadListener {
    void onRequestFilled(String adId);

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String error);
}
