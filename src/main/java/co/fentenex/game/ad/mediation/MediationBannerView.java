/*
 * Shows one mediated banner inside a frame, with the zone id taken from a layout attribute or from
 * setZoneId. Loads start automatically from init and from observer updates whenever canLoad
 * allows, or explicitly through loadBanner. The loading and filled flags keep at most one request
 * in flight and stop all loading after a fill. A config update that arrives during a load is kept
 * in pendingLoad, and BannerCallback retries it if that load fails. The context must be an
 * Activity.
 */
package co.fentenex.game.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import co.fentenex.game.ad.FenteNexAd;
import co.fentenex.game.ad.R;
import co.fentenex.game.ad.listener.BannerListener;
import co.fentenex.game.ad.listener.base.BannerViewListener;
import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.response.GeneralResponse;

import java.util.Observable;
import java.util.Observer;

/**
 * A layout that loads one banner into itself and keeps it; once filled it never loads again. It
 * observes both FenteNexAd and the config manager until it is taken off screen, so a load deferred
 * before initialization or config arrival is retried.
 */
public class MediationBannerView extends FrameLayout implements Observer, NoProguard {
    private static final String TAG = "TapsellMediationBanner";
    private BannerListener listener;
    private String zoneId;
    private boolean observing = false;
    private boolean pendingLoad = false;
    private boolean filled = false;
    private boolean loading = false;

    public MediationBannerView(Context context) {
        super(context);
        init(context, null, 0);

    }

    public MediationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MediationBannerView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Does the work on the UI thread, through the Activity that must be the context. A
     * GeneralResponse argument sets a pending load that survives an in-flight request; any other
     * notification just tries a load if one is possible now.
     */
    @Override
    public void update(Observable o, Object arg) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (arg instanceof GeneralResponse) {
                    pendingLoad = true;
                    loadPendingBanner();
                } else {
                    loadIfReady();
                }

            }
        });
    }

    /**
     * Loads at once when the zone id came from attributes and the SDK is already initialized.
     * Registering with FenteNexAd lets a later notification start the load, and the config manager
     * is observed only if it can be reached yet.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            readZoneId(context, attrs, defStyleAttr);
        }
        loadIfReady();
        FenteNexAd.addObserver(this);
        startObserving();
    }

    /**
     * Null and empty both count as missing. canLoad asks without throwing, and loadBanner asks
     * with shouldThrow set.
     */
    private boolean checkZoneId(boolean shouldThrow) {
        if (zoneId == null || zoneId.isEmpty()) {
            if (shouldThrow)
                throw new RuntimeException("zone Id cannot be empty");
            else
                return false;
        }
        return true;
    }

    private void readZoneId(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FenteNexBannerView, defStyleAttr, 0);
        zoneId = a.getString(R.styleable.FenteNexBannerView_tapsell_mediator_zone_id);
        a.recycle();
    }

    /**
     * Does nothing before initialization, because the config manager is reached through the ad
     * manager. loadBanner and onAttachedToWindow call it again later. The observing flag keeps to
     * one registration and tells onDetachedFromWindow whether to remove it.
     */
    private void startObserving() {
        if (!isObserving() && FenteNexAd.isInitialized()) {
            FenteNexAd.getAdManager().getConfigManager().addObserver(this);
            observing = true;
        }
    }

    /**
     * True only with a zone id, no request in flight, no banner shown yet and an initialized SDK.
     * It is the non-throwing version of the checks loadBanner enforces.
     */
    private boolean canLoad() {
        return checkZoneId(false) && !loading && !filled && FenteNexAd.isInitialized();
    }

    private boolean isObserving() {
        return observing;
    }

    /** Observes again when the view comes back on screen after a detach. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FenteNexAd.addObserver(this);
        startObserving();
    }

    /**
     * A view taken off screen, for example when its activity is destroyed, stops observing, so
     * the static observables do not keep it and its activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FenteNexAd.deleteObserver(this);
        if (isObserving()) {
            FenteNexAd.getAdManager().getConfigManager().deleteObserver(this);
            observing = false;
        }
    }

    /**
     * Clears pendingLoad only when a load actually starts, so a pending update waits through an
     * in-flight request and is retried when that request fails.
     */
    private void loadPendingBanner() {
        if (pendingLoad && canLoad()) {
            pendingLoad = false;
            loadBanner();
        }
    }

    private void loadIfReady() {
        if (canLoad()) {
            loadBanner();
        }
    }

    /**
     * Returns without effect when a load is in flight or a banner is shown, but throws when the
     * SDK is not initialized or there is no zone id. loading is set before the call because
     * AdManager can answer at once with code 0 or 1, and that callback then clears it again.
     */
    public void loadBanner() {
        if (loading || filled)
            return;
        if (!FenteNexAd.isInitialized()) {
            throw new RuntimeException("must initialize TapsellPlus before loading banner");
        }
        startObserving();
        checkZoneId(true);
        loading = true;
        FenteNexAd.getAdManager().loadBanner((Activity) getContext(), zoneId,
                new BannerCallback());
    }

    public String getZoneId() {
        return this.zoneId;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    private class BannerCallback implements BannerViewListener {

        /**
         * Each failure frees the view for another load and retries at once if a config update came
         * in meanwhile; only then is the listener told.
         */
        @Override
        public void onErrorCode(int error) {
            loading = false;
            loadPendingBanner();
            Log.e(TAG, "onError");
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onBannerView(View v) {

            // Removes any earlier child so the frame holds only this banner, at its own size and
            // centered horizontally. Setting filled stops every later load.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            removeAllViews();
            addView(v, params);

            loading = false;
            filled = true;

            if (listener != null) {
                listener.onRequestFilled();
            }
        }

        @Override
        public void onNoAdAvailable() {
            loading = false;
            loadPendingBanner();
            if (listener != null) {
                listener.onNoAdAvailable();
            }
            Log.e(TAG, "onNoAdAvailable");
        }

        @Override
        public void onNoNetwork() {
            loading = false;
            loadPendingBanner();
            if (listener != null) {
                listener.onNoNetwork();
            }
            Log.e(TAG, "onNoNetwork");
        }
    }

}
