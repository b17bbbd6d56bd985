// Stand-in for the TraxnetPlus SDK (not the real one): only what the TraxnetPlus adapter calls.
package ee.traxnet.plus;

public interface AdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded();

    void onError(String message);
}
