/*
 * A read-only model filled by Gson from an answer. A missing serverTime reads as 0, which
 * ResponseStore treats as no time. A missing config or notification reads as null, which
 * ConfigManager and FenteNexManager skip.
 */
package co.calnovik.game.core.response;

import co.calnovik.game.core.NoProguard;

/**
 * Every server answer: the device id and the server's time (epoch milliseconds), and when there
 * is one, the game's config and a notification.
 */
public class GeneralResponse implements NoProguard {
    private String deviceId;
    private long serverTime;
    private ConfigResponse config;
    private NotificationResponse notification;

    public String getDeviceId() {
        return deviceId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public ConfigResponse getConfig() {
        return config;
    }

    public NotificationResponse getNotification() {
        return notification;
    }
}
