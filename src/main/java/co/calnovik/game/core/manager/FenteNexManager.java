/*
 * Builds the core's parts in dependency order. Runtime info comes first. Next is the
 * HttpRequestManager that signs with that info and reports applied answers back to this object as
 * its ResponseListener. Last is the AnalyticsManager that sends through that same
 * HttpRequestManager. requestConfig posts an empty JSON object to /api/config, and its callback
 * does nothing but log the status or the failure.
 */
package co.calnovik.game.core.manager;

import android.content.Context;

import co.calnovik.game.core.AbrApplication;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.callback.HttpCallback;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.helper.notification.PushHelper;
import co.calnovik.game.core.http.HttpRequest;
import co.calnovik.game.core.http.HttpRequestManager;
import co.calnovik.game.core.http.HttpResponse;
import co.calnovik.game.core.response.GeneralResponse;

import java.io.IOException;

/**
 * The core's parts, made by FenteNex at the start. It hears every applied server answer and
 * schedules the notification that an answer carries.
 */
public class FenteNexManager implements ResponseListener {
    private static final String TAG = "FenteNexManager";
    /**
     * Initialized with the field, before the constructor body runs, so the object exists when init
     * is called on the constructor's first line.
     */
    private final RuntimeInfoManager runtimeInfoManager = new RuntimeInfoManager();
    private final HttpRequestManager httpRequestManager;
    private final AnalyticsManager analyticsManager;

    /**
     * Sets the runtime info, so the requests sent from here on are signed and their answers
     * applied.
     */
    public FenteNexManager(Context context) {
        runtimeInfoManager.init(context);
        // this is handed to HttpRequestManager before the constructor finishes. No request is sent
        // while the constructor runs, so onResponse cannot be called before analyticsManager is
        // set.
        httpRequestManager = new HttpRequestManager(runtimeInfoManager, this);
        analyticsManager = new AnalyticsManager(httpRequestManager);
    }

    /**
     * Asks the server for the game's config; ResponseInterceptor applies the answer.
     */
    public void requestConfig() {
        HttpRequest httpRequest = new HttpRequest()
                .post(FenteNex.getServerAddress() + "/api/config")
                .body("{}");
        httpRequestManager.executeRequest(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                LogHelper.e(TAG, "Config request failed, message: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse response) {
                LogHelper.d(TAG, "Config request result: " + response.getStatusCode());
            }
        });
    }

    /**
     * Runs on the HTTP client's thread. The alarm is set on the current Application.
     */
    @Override
    public void onResponse(GeneralResponse response) {
        if (response.getNotification() != null) {
            // Answers without a notification are skipped. Each answer that carries one gets a new
            // PushHelper, so no helper state is kept between answers, and two answers carrying a
            // notification each call scheduleNotification.
            new PushHelper().scheduleNotification(AbrApplication.getInstance(), response.getNotification());
        }
    }

    public RuntimeInfoManager getRuntimeInfoManager() {
        return runtimeInfoManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public HttpRequestManager getHttpRequestManager() {
        return httpRequestManager;
    }
}
