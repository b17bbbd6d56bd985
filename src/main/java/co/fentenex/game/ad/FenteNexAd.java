/*
 * Keeps one process-wide AdManager in a static field and passes ad loads and shows to it.
 * initialize must run before showAd or requestAd, which otherwise throw IllegalStateException.
 * Observers registered through addObserver are told when the manager is first created. Later
 * initialize calls change nothing, so observers added afterwards are never notified.
 */
package co.fentenex.game.ad;

import android.app.Activity;

import co.fentenex.game.ad.listener.AdShowListener2;
import co.fentenex.game.ad.listener.RequestListener;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.AdManager;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.helper.LogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observer;
import java.util.Set;

public class FenteNexAd implements NoProguard {
    private static final String TAG = "FenteNexAd";
    /**
     * Set only by the first initialize call, and never reset in this class, so it lives for the
     * whole process.
     */
    private static AdManager adManager;
    private static Set<Observer> observers = new HashSet<>();

    public static void initialize(Activity activity) {
        // Check-then-create: only the first Activity passed in reaches AdManager, and later calls
        // are no-ops.
        if (adManager == null) {
            LogHelper.d(TAG, "Initializing FenteNexAd.");
            adManager = new AdManager(activity, FenteNex.getFenteNexManager());
            notifyObservers();
        }
    }

    public static void showAd(Activity activity,
                              AdItem adItem,
                              AdShowListener2 listener) {
        ensureInitialized();
        adManager.showAd(activity, adItem, listener);
    }

    public static void requestAd(Activity activity, String zoneId, RequestListener requestListener) {
        ensureInitialized();
        adManager.loadAd(activity, zoneId, requestListener);
    }

    public static void addObserver(Observer observer) {
        // Null observers are dropped here, so notifyObservers never calls update on null.
        if (observer == null) {
            return;
        }
        observers.add(observer);
    }

    public static void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    private static void ensureInitialized() {
        if (adManager == null) {
            throw new IllegalStateException("FenteNex SDK is not initialized. " +
                    "use initialize function before using FenteNexAd");
        }
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    public static boolean isInitialized() {
        return adManager != null;
    }


    private static void notifyObservers() {
        // a copy, since an observer may delete itself, or another one, while it is notified
        for (Observer observer : new ArrayList<>(observers)) {
            // Both arguments are null, so an observer gets no Observable and no data; the call
            // itself is the signal that the manager now exists.
            observer.update(null, null);
        }
    }
}
