package co.fentenex.game.ad;

/**
 * marker interface for the internal ad listeners
 */
public interface AdMarker {
}
