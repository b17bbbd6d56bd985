// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(String adId);

    void onError(String error);
}
