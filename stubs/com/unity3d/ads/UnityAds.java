// Stand-in for the Unity Ads SDK (not the real one): only what the Unity adapter calls.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every placement is ready, except one whose id starts with "nofill". Show events go to every
 * added listener, which tells them apart by placement id.
 */
public final class UnityAds {

    /**
     * Unity Ads also has NOT_AVAILABLE, DISABLED and WAITING.
     */
    public enum PlacementState {
        READY,
        NO_FILL
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static boolean initialized = false;
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId) {
        // This sets the flag at once and never calls onUnityAdsReady. Unity Ads starts up in the
        // background and tells listeners as each placement becomes ready.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static PlacementState getPlacementState(String placementId) {
        return placementId.startsWith("nofill") ? PlacementState.NO_FILL : PlacementState.READY;
    }

    /** Starts the ad and finishes it as watched to the end, at once. */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (!isReady(placementId)) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
                continue;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
