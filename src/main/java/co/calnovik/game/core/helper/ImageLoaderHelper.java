package co.calnovik.game.core.helper;

/**
 * Held by PushHelper; notifications load no images.
 */
public class ImageLoaderHelper {
}
