/*
 * Posts each AdAnalyticsEvent, serialized by the shared Gson, to /api/analytics/event on the
 * address current at the time of the call. It goes through the shared HttpRequestManager, so it is
 * signed and its answer is applied like any other request. reportEvent returns at once. A failure,
 * or any status code including an error one, only produces a debug log line and is neither retried
 * nor passed back.
 */
package co.calnovik.game.core.manager;

import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.analytics.event.AdAnalyticsEvent;
import co.calnovik.game.core.callback.HttpCallback;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.http.HttpRequest;
import co.calnovik.game.core.http.HttpRequestManager;
import co.calnovik.game.core.http.HttpResponse;

import java.io.IOException;

/**
 * Fire-and-forget reporting of analytics events; results only go to the debug log.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private final HttpRequestManager httpRequestManager;

    /**
     * Made by FenteNexManager, which passes in its own HttpRequestManager.
     */
    AnalyticsManager(HttpRequestManager httpRequestManager) {
        this.httpRequestManager = httpRequestManager;
    }

    public void reportEvent(AdAnalyticsEvent event) {
        HttpRequest httpRequest = new HttpRequest()
                .post(FenteNex.getServerAddress() + "/api/analytics/event")
                .body(JsonHelper.getGson().toJson(event));
        httpRequestManager.executeRequest(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                LogHelper.d(TAG, "Sending analytics event failed, message: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse response) {
                LogHelper.d(TAG, "Analytics event result: " + response.getStatusCode());
            }
        });
    }
}
