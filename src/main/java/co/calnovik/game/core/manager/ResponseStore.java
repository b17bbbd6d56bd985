/*
 * A process-wide singleton, created with the class, that keeps a volatile reference to the last
 * GeneralResponse passed to update.
 */
package co.calnovik.game.core.manager;

import co.calnovik.game.core.response.GeneralResponse;

/**
 * Keeps the latest server answer and sets ServerClock from its server time.
 */
public class ResponseStore {
    private static final ResponseStore instance = new ResponseStore();
    private volatile GeneralResponse latestResponse;

    public static ResponseStore getInstance() {
        return instance;
    }

    /**
     * An answer without a server time (0) leaves the clock as it is.
     */
    public void update(GeneralResponse response) {
        // Stored before the time check, so an answer without a server time still becomes the
        // latest one.
        latestResponse = response;
        if (response.getServerTime() > 0) {
            ServerClock.getInstance().setServerTime(response.getServerTime());
        }
    }
}
