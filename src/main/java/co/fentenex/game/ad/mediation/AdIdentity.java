package co.fentenex.game.ad.mediation;

import java.util.UUID;

public abstract class AdIdentity {

    private String sessionId;
    
    public static AdIdentity createDefault() {
        return AdIdentity.create(null);
    }

    /**
     * The id argument is not used; the returned identity has no id until getId or setId is called.
     */
    public static AdIdentity create(String id) {
        return new DefaultAdIdentity();
    }

    private static class DefaultAdIdentity extends AdIdentity {
    }

    /** Returns the id, generating a random one on first use if none was set. */
    public String getId() {
        if(sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /**
     * Setting null makes the next getId generate a fresh random id.
     */
    public void setId(String id) {
        sessionId = id;
    }
}
