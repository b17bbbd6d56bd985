/*
 * FenteNexManager implements this, and HttpRequestManager passes it on to ResponseInterceptor.
 */
package co.calnovik.game.core.manager;

import co.calnovik.game.core.response.GeneralResponse;

/**
 * Hears every server answer that ResponseInterceptor applies, on the HTTP client's thread.
 */
public interface ResponseListener {
    void onResponse(GeneralResponse response);
}
