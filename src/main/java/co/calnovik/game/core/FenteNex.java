/*
 * Owns the process's single FenteNexManager and the server address that every request URL is built
 * from. start is synchronized, so concurrent calls still create one manager. The volatile field
 * lets getFenteNexManager see it from any thread once it has been set.
 */
package co.calnovik.game.core;

import android.content.Context;

import co.calnovik.game.core.manager.FenteNexManager;

/**
 * Starts the core once per process and gives its manager.
 */
public class FenteNex {
    private static final String DEFAULT_SERVER = "https://sdk.mediation.example";
    private static volatile FenteNexManager fenteNexManager;

    /**
     * Later calls are ignored. The runtime info is set before the config request is sent, so
     * its answer is applied.
     */
    static synchronized void start(Context context) {
        if (fenteNexManager != null) {
            return;
        }
        fenteNexManager = new FenteNexManager(context.getApplicationContext());
        fenteNexManager.requestConfig();
    }

    /**
     * null until the core has started.
     */
    public static FenteNexManager getFenteNexManager() {
        return fenteNexManager;
    }

    /**
     * The mediation server, from the system property "fentenex.server", read at each use.
     */
    public static String getServerAddress() {
        // With no property set, the default address is used; setting the property later changes
        // the URL of every request built after that.
        return System.getProperty("fentenex.server", DEFAULT_SERVER);
    }
}
