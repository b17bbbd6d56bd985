/*
 * Sends one ad log entry to the server. It fills an AdLogRequest, serializes it with Gson and
 * posts the JSON to the server address plus "/api/ad/log/new" through the shared HTTP request
 * manager.
 */
package co.fentenex.game.ad.mediation;

import co.fentenex.game.ad.request.AdLogRequest;
import co.fentenex.game.ad.request.AdLogType;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.callback.HttpCallback;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.helper.LogHelper;
import co.calnovik.game.core.http.HttpRequest;
import co.calnovik.game.core.http.HttpResponse;

import java.io.IOException;

public class AdLogHelper {
    private static final String TAG = "AdLogHelper";

    /**
     * Null arguments go into the request as they are; callers pass null for fields that do not
     * apply, such as the key on timeouts. A failed send is only logged and printed. The caller is
     * not told and the send is not retried.
     */
    static void sendAdLog(final String zoneId, String clickSource, final String key, AdLogType type, String response) {
        AdLogRequest adLogRequest = new AdLogRequest();
        adLogRequest.setZoneId(zoneId);
        adLogRequest.setClickSource(clickSource);
        adLogRequest.setKey(key);
        adLogRequest.setType(type);
        adLogRequest.setResponse(response);

        HttpRequest httpRequest = new HttpRequest()
                .post(FenteNex.getServerAddress() + "/api/ad/log/new")
                .body(JsonHelper.getGson().toJson(adLogRequest));
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                LogHelper.d(TAG, "Sending ad log failed, message: " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(HttpResponse response) {
                LogHelper.d(TAG, "Ad log result: " + response.getBody().string());
            }
        };
        FenteNex.getFenteNexManager().getHttpRequestManager().executeRequest(httpRequest, callback);

    }
}
