// Stand-in for the TraxnetPlus SDK (not the real one): only what the TraxnetPlus adapter calls.
package ee.traxnet.plus;

public interface AdRequestCallback {
    void response();

    void response(String message);

    void error(String message);
}
