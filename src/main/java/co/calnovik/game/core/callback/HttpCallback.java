/*
 * HttpRequestManager calls onFailure when the exchange raises an IOException, and otherwise
 * onResponse with the wrapped answer.
 */
package co.calnovik.game.core.callback;

import co.calnovik.game.core.http.HttpResponse;

import java.io.IOException;

/**
 * The answer to a request. Both methods run on the HTTP client's thread.
 */
public interface HttpCallback {
    void onFailure(IOException e);

    void onResponse(HttpResponse response);
}
