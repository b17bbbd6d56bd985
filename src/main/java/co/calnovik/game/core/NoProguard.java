package co.calnovik.game.core;

/**
 * Marks a class whose names are kept as they are (public API and classes read by Gson).
 */
public interface NoProguard {
}
