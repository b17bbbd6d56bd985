package co.fentenex.game.ad.mediation;

import java.util.UUID;

public abstract class AdIdentity {

    private String sessionId;
    
    public static AdIdentity createDefault() {
        return AdIdentity.create(null);
    }

    /**
     * The returned identity keeps the given id; a null id gets a random one on the first getId.
     */
    public static AdIdentity create(String id) {
        AdIdentity identity = new DefaultAdIdentity();
        identity.setId(id);
        return identity;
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

    /** The name is the id, so an item's key (provider:id) stays the same for all its logs. */
    public String getName() {
        return getId();
    }

    /**
     * Setting null makes the next getId generate a fresh random id.
     */
    public void setId(String id) {
        sessionId = id;
    }
}
