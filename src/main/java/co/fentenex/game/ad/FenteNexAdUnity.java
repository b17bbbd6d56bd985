/*
 * Unity calls initialize, then requestAd followed by showAd for full-screen ads, or showBannerAd
 * with displayBanner and hideBanner for banners. requestAd and showAd share adCache: a filled
 * request stores the AdItem under its zone id, and showAd takes it out again. Banners live in one
 * tagged FrameLayout added over the activity's content view, and each new banner reuses it. Every
 * send helper logs, builds its argument and swallows any failure of the call into Unity.
 */
package co.fentenex.game.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.fentenex.game.ad.listener.AdShowListener2;
import co.fentenex.game.ad.listener.BannerListener;
import co.fentenex.game.ad.listener.RequestListener;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.MediationBannerView;
import co.calnovik.game.core.helper.LogHelper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * static bridge between Unity scripts and FenteNexAd. every result goes back to Unity through
 * UnitySendMessage on one fixed receiver object, with the zone id or a JSON error as the argument.
 * all entry points read UnityPlayer.currentActivity, so they need a live Unity activity.
 */
public class FenteNexAdUnity {
    private static final String TAG = "FenteNexAdUnity";
    /**
     * banner position and alignment codes passed from Unity
     */
    private static final int POSITION_TOP = 1;
    private static final int POSITION_BOTTOM = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;
    private static final int ALIGN_CENTER = 5;
    /**
     * Lets calls find the single banner container in the content view without keeping a reference
     * to it.
     */
    private static final String BANNER_VIEW_TAG = "STANDARD_BANNER_VIEW_TAG";
    /**
     * Name of the Unity GameObject that receives every message; UnitySendMessage addresses it by
     * name, so it must exist in the scene.
     */
    private static final String UNITY_RECEIVER = "TapsellPlusManager";
    private static final String NOTIFY_REQUEST_RESPONSE = "notifyRequestResponse";
    private static final String NOTIFY_REQUEST_ERROR = "notifyRequestError";
    private static final String NOTIFY_AD_OPENED = "notifyAdOpened";
    private static final String NOTIFY_AD_CLOSED = "notifyAdClosed";
    private static final String NOTIFY_REWARD = "notifyReward";
    private static final String NOTIFY_ERROR = "notifyError";
    /**
     * Holds at most one AdItem per zone id; a new response for the same zone replaces the older
     * one.
     */
    private static final Map<String, AdItem> adCache = new HashMap<>();

    /**
     * The view work is posted to the UI thread, because views may only be touched there, while the
     * response to Unity is sent from the calling thread.
     */
    private static void attachBannerView(String zoneId,
                                         int position, int alignment,
                                         final MediationBannerView bannerView) {

        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout bannerViewContainer = UnityPlayer.currentActivity
                        .findViewById(android.R.id.content)
                        .findViewWithTag(BANNER_VIEW_TAG);
                // Codes map to a Gravity: position 2 with alignment 4 gives BOTTOM | RIGHT. Any
                // code not matched, including ALIGN_CENTER (5), falls back to CENTER on that axis.
                int result = position == POSITION_TOP ? Gravity.TOP :
                        position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
                result |= alignment == ALIGN_RIGHT ? Gravity.RIGHT :
                        alignment == ALIGN_LEFT ? Gravity.LEFT : Gravity.CENTER;
                // first banner: build the container and place it, using the position and
                // alignment codes.
                if (bannerViewContainer == null) {
                    bannerViewContainer = new FrameLayout(activity);
                    bannerViewContainer.setTag(BANNER_VIEW_TAG);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    bannerViewContainer.addView(bannerView, layoutParams);

                    FrameLayout.LayoutParams bannerViewContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, result);

                    activity.addContentView(bannerViewContainer, bannerViewContainerLayoutParams);
                } else {
                    // container already exists: the old banner is swapped out, and the container
                    // is moved to the new position and alignment.
                    bannerViewContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, result));
                    bannerViewContainer.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    );
                    bannerViewContainer.addView(bannerView, layoutParams);
                }
                // Also undoes an earlier hideBanner, so a newly filled banner is always shown.
                bannerViewContainer.setVisibility(View.VISIBLE);
            }
        });
        // Runs before the posted runnable may have executed, so Unity can hear of the fill before
        // the banner is on screen. The null model adds nothing to adCache.
        sendRequestResponse(zoneId, null);
    }

    private static void sendRequestResponse(String zoneId, AdItem adModel) {
        LogHelper.d(TAG, "requestResponse");
        // Banner fills pass null and are never cached; only full-screen responses can be shown
        // later with showAd.
        if (adModel != null)
            adCache.put(zoneId, adModel);
        try {
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_REQUEST_RESPONSE, zoneId);
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    private static void sendRequestError(String zoneId, String errorMessage) {
        LogHelper.d(TAG, "requestError");
        try {
            ErrorPayload payload = new ErrorPayload(zoneId, errorMessage);
            // Sent as JSON, for example {"a":"zone","b":"no network"}, built by a new Gson for
            // each call.
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_REQUEST_ERROR, new Gson().toJson(payload));
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    private static void sendAdClosed(String zoneId) {
        LogHelper.d(TAG, "adClosed");
        try {
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_AD_CLOSED, zoneId);
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    private static void sendError(String zoneId, String errorMessage) {
        LogHelper.d(TAG, "error");
        try {
            ErrorPayload payload = new ErrorPayload(zoneId, errorMessage);
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_ERROR, new Gson().toJson(payload));
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    public static void displayBanner() {
        LogHelper.d(TAG, "displayBanner");
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View bannerViewContainer = activity
                        .findViewById(android.R.id.content)
                        .findViewWithTag(BANNER_VIEW_TAG);
                // Does nothing until a banner has been attached at least once.
                if (bannerViewContainer != null)
                    bannerViewContainer.setVisibility(View.VISIBLE);
            }
        });
    }


    private static void sendAdOpened(String zoneId) {
        LogHelper.d(TAG, "adOpened");
        try {
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_AD_OPENED, zoneId);
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    private static void sendReward(String zoneId) {
        LogHelper.d(TAG, "reward");
        try {
            UnityPlayer.UnitySendMessage(UNITY_RECEIVER, NOTIFY_REWARD, zoneId);
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    public static void hideBanner() {
        LogHelper.d(TAG, "hideBanner");
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View bannerViewContainer = activity
                        .findViewById(android.R.id.content)
                        .findViewWithTag(BANNER_VIEW_TAG);
                // GONE hides the banner and also removes it from layout, but keeps the container
                // for the next banner.
                if (bannerViewContainer != null)
                    bannerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    public static void initialize() {
        // Only the first call has effect; see FenteNexAd.initialize.
        FenteNexAd.initialize(UnityPlayer.currentActivity);
    }

    public static void requestAd(final String zoneId) {
        LogHelper.d(TAG, "requestAd");
        // Throws IllegalStateException straight back to the Unity caller if initialize has not
        // run.
        FenteNexAd.requestAd(UnityPlayer.currentActivity, zoneId, new RequestListener() {

            @Override
            public void onRequestError(int code, String message) {
                // All failure kinds end in notifyRequestError; the numeric code is dropped and
                // only the message goes to Unity.
                sendRequestError(zoneId, message);
            }

            @Override
            public void onRequestResponse(AdItem adModel) {
                sendRequestResponse(zoneId, adModel);
            }

            @Override
            public void onNoAdAvailable() {
                sendRequestError(zoneId,"no ad available");
            }

            @Override
            public void onNoNetwork() {
                sendRequestError(zoneId,"no network");
            }
        });
    }

    public static void showAd(final String zoneId) {
        LogHelper.d(TAG, "showAd");

        // Removed before the checks, so each cached ad can be tried only once. A second showAd for
        // the zone reports "ad not ready" until a new requestAd fills. An ad already shown is
        // dropped as well.
        AdItem model = adCache.remove(zoneId);
        if (model == null || model.isShown()) {
            sendError(zoneId, "ad not ready");
            return;
        }

        FenteNexAd.showAd(UnityPlayer.currentActivity, model, new AdShowListener2() {

            @Override
            public void onAdOpened() {
                sendAdOpened(zoneId);
            }

            @Override
            public void onShowFailed(int code, String message) {
                sendError(zoneId, message);
            }

            @Override
            public void onRewarded(AdItem adModel) {
                sendReward(zoneId);
            }

            @Override
            public void onAdClosed() {
                sendAdClosed(zoneId);
            }
        });
    }

    /**
     * Each call builds a new banner view. On fill, attachBannerView puts it in place of any
     * earlier banner. Failures go to Unity as request errors with fixed messages.
     */
    public static void showBannerAd(final String zoneId, int bannerType, final int position, final int alignment) {
        LogHelper.d(TAG, "showBannerAd");
        final MediationBannerView bannerView = new MediationBannerView(UnityPlayer.currentActivity);
        bannerView.setZoneId(zoneId);
        bannerView.setListener(new BannerListener() {
            @Override
            public void onError(int code) {
                sendRequestError(zoneId, "error happened loading banner");
            }

            @Override
            public void onRequestFilled() {
                attachBannerView(zoneId, position, alignment, bannerView);
            }

            @Override
            public void onNoAdAvailable() {
                sendRequestError(zoneId, "no ad available");
            }

            @Override
            public void onNoNetwork() {
                sendRequestError(zoneId, "no network");
            }
        });
        // Must come after setListener, so that load results reach the listener set just above.
        bannerView.loadBanner();
    }

    /**
     * error sent to Unity as JSON with the keys "a" and "b"
     */
    private static class ErrorPayload {
        @SerializedName("a")
        public String zoneId;
        @SerializedName("b")
        public String message;

        public ErrorPayload(String zoneId, String message) {
            this.zoneId = zoneId;
            this.message = message;
        }
    }
}
