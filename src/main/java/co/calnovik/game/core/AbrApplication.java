/*
 * Records the running Application in a static field and starts the core from onCreate, so
 * getInstance stays null until Android has created the application.
 */
package co.calnovik.game.core;

import android.app.Application;

/**
 * The game's Application, named in the manifest. Creating it starts the core.
 */
public class AbrApplication extends Application {
    private static AbrApplication instance;

    public static AbrApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FenteNex.start(this);
    }
}
