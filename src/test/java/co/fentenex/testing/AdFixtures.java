/*
 * Helpers that play the game's side of the ad SDK in tests. Recorder turns each request and show
 * callback into a line in calls, in the order they arrive, and keeps the last loaded AdItem.
 * OwnProvider is an AdProviderAdapter whose answers are fixed by a mode string. waitForConfig
 * polls through TestServer until the SDK holds an ad config. adLog searches a MediationServer's
 * kept requests for one ad log by matching JSON fragments in its body.
 */
package co.fentenex.testing;

import android.app.Activity;

import co.fentenex.game.ad.listener.AdShowListener2;
import co.fentenex.game.ad.listener.RequestListener;
import co.fentenex.game.ad.listener.base.AdLifecycleListener;
import co.fentenex.game.ad.listener.base.LoadListener;
import co.fentenex.game.ad.listener.base.ViewListener;
import co.fentenex.game.ad.mediation.AdIdentity;
import co.fentenex.game.ad.mediation.AdItem;
import co.fentenex.game.ad.mediation.AdProviderAdapter;
import co.fentenex.standin.MediationServer;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.response.ad.AdProviderResponse;
import co.calnovik.game.core.response.ad.ZoneProviderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad tests play the game's part with: a listener that writes down what it hears, a game's
 * own ad network, and the ad logs the stand-in server received.
 */
public final class AdFixtures {
    private AdFixtures() {
    }

    /** Keeps each request and show callback as a short line, e.g. "loaded TapsellPlus". */
    public static class Recorder implements RequestListener, AdShowListener2 {
        /**
         * Entries follow the order of the callbacks, so a test can assert a whole sequence, such
         * as loaded, then opened, then closed.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * The item from the latest onRequestResponse. It stays null until one arrives, and no
         * other callback clears it.
         */
        public AdItem item;

        @Override
        public void onRequestError(int code, String message) {
            // The message is dropped, so error entries compare by code alone.
            calls.add("error " + code);
        }

        @Override
        public void onRequestResponse(AdItem adModel) {
            item = adModel;
            calls.add("loaded " + adModel.getProvider());
        }

        @Override
        public void onNoAdAvailable() {
            calls.add("no ad");
        }

        @Override
        public void onNoNetwork() {
            calls.add("no network");
        }

        @Override
        public void onAdOpened() {
            calls.add("opened");
        }

        @Override
        public void onShowFailed(int code, String message) {
            calls.add("show failed " + code);
        }

        @Override
        public void onRewarded(AdItem adModel) {
            // The rewarded item is not kept; only the line is recorded.
            calls.add("rewarded");
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }
    }

    /**
     * A game's own ad network: "fill" loads and shows at once, "offline" answers -100, "silent"
     * never answers.
     */
    public static class OwnProvider extends AdProviderAdapter {
        /**
         * Any string other than "fill" and "offline" acts as "silent": requestInterstitial returns
         * without calling back.
         */
        private final String mode;

        public OwnProvider(String mode) {
            this.mode = mode;
        }

        @Override
        public void initProvider(Activity activity, AdProviderResponse response) {
        }

        @Override
        public boolean isAvailable() {
            // Reports itself available on every call, whatever the mode.
            return true;
        }

        @Override
        public void requestInterstitial(Activity activity, String type, ZoneProviderInfo info,
                                        LoadListener callback) {
            // With "fill", the answer comes inside the request call itself, as an AdIdentity made
            // from the zone's providerZoneId.
            if (mode.equals("fill"))
                callback.onResponse(AdIdentity.create(info.getProviderZoneId()));
            // The two checks are separate ifs, but a mode matches at most one of them, so at most
            // one callback is made.
            if (mode.equals("offline"))
                callback.onLoadError(-100, "no network");
        }

        /**
         * Banner requests never call back, in any mode.
         */
        @Override
        public void requestBanner(Activity activity, String type, ZoneProviderInfo info,
                                  ViewListener callback) {
        }

        @Override
        public void showAd(Activity activity, AdItem adItem, AdLifecycleListener listener) {
            // Opens, then closes, before showAd returns, in every mode and with no reward.
            listener.onOpened();
            listener.onClosed(adItem);
        }
    }

    /** Waits until the config with its ad config has arrived from the server. */
    public static void waitForConfig() throws InterruptedException {
        // Checked after each looper idle. It passes once the ad config is non-null and fails after
        // TestServer's time limit.
        TestServer.waitUntil(() -> FenteNex.getFenteNexManager().getRuntimeInfoManager()
                .getConfigManager().getConfig().getAdConfig() != null);
    }

    /** The body of the first ad log of that zone, provider and type the server got, or null. */
    public static String adLog(MediationServer server, String zone, String provider, String type) {
        // Requests come in the order received, so the first matching log wins.
        for (MediationServer.Request request : server.requests()) {
            String body = request.body;
            // The match is on raw substrings of the JSON body, so the body must use no spaces
            // around the colon: zone z1 matches "zoneId":"z1" but not "zoneId": "z1". The provider
            // is matched against the clickSource field.
            if (request.path.equals("/api/ad/log/new")
                    && body.contains("\"zoneId\":\"" + zone + "\"")
                    && body.contains("\"clickSource\":\"" + provider + "\"")
                    && body.contains("\"type\":\"" + type + "\"")) {
                return body;
            }
        }
        // Also null when the log has not reached the server yet, so a caller may have to wait
        // before checking.
        return null;
    }
}
