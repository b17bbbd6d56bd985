/*
 * Collects one ad log's zone, click source, key, kind and response through setters only. With no
 * getters, the private fields can only be read by reflection when the object is turned into JSON,
 * so renaming a field changes what is sent.
 */
package co.fentenex.game.ad.request;

import co.calnovik.game.core.NoProguard;

/**
 * One ad log, sent as JSON by AdLogHelper.
 */
public class AdLogRequest implements NoProguard {
    private String zoneId;
    private String clickSource;
    private String key;
    private AdLogType type;
    private String response;

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(AdLogType type) {
        this.type = type;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
