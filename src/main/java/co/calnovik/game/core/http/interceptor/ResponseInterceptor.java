/*
 * Reads each response body as text, parses it as a GeneralResponse, and passes the result to the
 * shared ResponseStore. Once runtimeInfoManager is initialized, it also passes it to the config
 * manager, the device id and the listener. The response is then rebuilt with a new body made from
 * the same string and the original content type, and the rebuilt response is returned.
 */
package co.calnovik.game.core.http.interceptor;

import co.fentenex.ok.http.e0;
import co.fentenex.ok.http.f0;
import co.fentenex.ok.http.w;
import co.fentenex.ok.http.x;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.helper.Util;
import co.calnovik.game.core.manager.ResponseListener;
import co.calnovik.game.core.manager.ResponseStore;
import co.calnovik.game.core.manager.RuntimeInfoManager;
import co.calnovik.game.core.response.GeneralResponse;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class ResponseInterceptor implements w {
    private RuntimeInfoManager runtimeInfoManager;
    private ResponseListener responseListener;

    public ResponseInterceptor(RuntimeInfoManager runtimeInfoManager, ResponseListener responseListener) {
        this.runtimeInfoManager = runtimeInfoManager;
        this.responseListener = responseListener;
    }

    private GeneralResponse parseResponse(String responseString) {
        // Empty or malformed text yields null, so nothing is updated, but the response is still
        // returned with its text.
        if (Util.isEmpty(responseString)) {
            return null;
        }
        try {
            return JsonHelper.getGson().fromJson(responseString, GeneralResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void handleResponse(String responseString) {
        GeneralResponse generalResponse = parseResponse(responseString);
        if (generalResponse == null) {
            return;
        }
        // The store is updated even before initialization; the steps below are not.
        ResponseStore.getInstance().update(generalResponse);

        if (runtimeInfoManager.isInitialized()) {
            runtimeInfoManager.getConfigManager().updateData(generalResponse);
            // Each parsed response sets the device id from its own value.
            runtimeInfoManager.setDeviceId(generalResponse.getDeviceId());
            responseListener.onResponse(generalResponse);
        }
    }

    @Override
    public e0 a(w.a chain) throws IOException {
        e0 baseResponse = chain.a(chain.b());
        f0 body = baseResponse.a();
        if (body != null) {
            x contentType = body.f();
            String responseBody = body.j();
            handleResponse(responseBody);
            // The new body is made from the string already read and the original content type, so
            // code further up still receives the content.
            body = f0.a(contentType, responseBody);
            baseResponse = baseResponse.s().a(body).a();
        }
        return baseResponse;
    }
}
