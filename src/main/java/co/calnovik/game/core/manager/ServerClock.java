/*
 * Keeps only the server-minus-device difference. For example, server time 10500 seen at device
 * time 10000 sets the offset to 500, so a later device time of 20000 reads as 20500; before any
 * update the offset is 0.
 */
package co.calnovik.game.core.manager;

import java.util.Date;

/**
 * This device's time corrected by the server's: the offset is taken from the latest server time.
 */
public class ServerClock {
    private static final ServerClock instance = new ServerClock();
    private volatile long offset;

    public static ServerClock getInstance() {
        return instance;
    }

    void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public Date getCurrentDate() {
        return new Date(System.currentTimeMillis() + offset);
    }
}
