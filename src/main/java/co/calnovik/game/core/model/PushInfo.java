/*
 * Only read once Gson has filled it. It is Serializable so that it can be serialized as a field of
 * the Serializable NotificationResponse.
 */
package co.calnovik.game.core.model;

import co.calnovik.game.core.NoProguard;

import java.io.Serializable;

/**
 * The title and text of a local notification.
 */
public class PushInfo implements Serializable, NoProguard {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
