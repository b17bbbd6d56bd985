/*
 * One Gson instance shared by every caller; Gson instances are thread-safe, so it can be reused
 * concurrently.
 */
package co.calnovik.game.core.helper;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
