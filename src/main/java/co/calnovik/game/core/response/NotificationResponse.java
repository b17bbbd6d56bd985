/*
 * Stores the publish date as a long and builds a new Date on each call, so callers cannot change
 * the stored value. A missing date gives the epoch, new Date(0).
 */
package co.calnovik.game.core.response;

import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.model.PushInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * A local notification to post at its publish date (epoch milliseconds), under its id.
 */
public class NotificationResponse implements Serializable, NoProguard {
    private int id;
    private PushInfo pushInfo;
    private long publishDate;

    public int getId() {
        return id;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    public Date getPublishDate() {
        return new Date(publishDate);
    }
}
