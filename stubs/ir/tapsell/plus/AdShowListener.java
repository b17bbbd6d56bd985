// Stand-in for the TapsellPlus SDK (not the real one): only what the TapsellPlus adapter calls.
package ir.tapsell.plus;

public interface AdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded();

    void onError(String message);
}
