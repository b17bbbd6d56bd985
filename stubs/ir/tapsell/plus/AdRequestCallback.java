// Stand-in for the TapsellPlus SDK (not the real one): only what the TapsellPlus adapter calls.
package ir.tapsell.plus;

public interface AdRequestCallback {
    void response();

    void response(String message);

    void error(String message);
}
