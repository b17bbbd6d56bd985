/*
 * A java.util.Observable around one volatile ConfigResponse. The reference is replaced whole with
 * each answer that carries a config, so a reader gets either the old object or the new one.
 */
package co.calnovik.game.core.manager;

import co.calnovik.game.core.response.ConfigResponse;
import co.calnovik.game.core.response.GeneralResponse;

import java.util.Observable;

/**
 * Holds the game's config. Observers hear of each new config, with the GeneralResponse that
 * carried it as argument, on the thread that applied the answer.
 */
public class ConfigManager extends Observable {
    private volatile ConfigResponse config = new ConfigResponse();

    /**
     * Never null; its ad config is null until the server sends one.
     */
    public ConfigResponse getConfig() {
        return config;
    }

    /**
     * An answer without a config changes nothing and tells no one.
     */
    public void updateData(GeneralResponse response) {
        if (response.getConfig() == null) {
            return;
        }
        config = response.getConfig();
        // Observable ignores notifyObservers unless setChanged was called first, so this line is
        // what makes observers hear the update.
        setChanged();
        notifyObservers(response);
    }
}
