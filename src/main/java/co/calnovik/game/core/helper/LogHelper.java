/*
 * Thin wrappers over android.util.Log. isEnabled checks only the tag FenteNex, while d and e log
 * under whatever tag the caller passes. Callers that test isEnabled first therefore put their own
 * output behind that single switch.
 */
package co.calnovik.game.core.helper;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "FenteNex";

    /**
     * Whether debug logging is on for the SDK: Android's switch for the tag "FenteNex"
     * (adb shell setprop log.tag.FenteNex DEBUG).
     */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
