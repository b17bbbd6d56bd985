/*
 * Holds an HTTP status code and an optional ResponseBody. The second constructor takes the code
 * from e() and wraps a() in a ResponseBody, leaving body null when a() returns null.
 */
package co.calnovik.game.core.http;

import co.fentenex.ok.http.e0;
import co.fentenex.ok.http.f0;
import co.calnovik.game.core.NoProguard;

public class HttpResponse implements NoProguard {
    private ResponseBody body;
    private int statusCode;

    @SuppressWarnings("WeakerAccess")
    public HttpResponse(int statusCode, ResponseBody body) {
        setStatusCode(statusCode);
        setBody(body);
    }

    public HttpResponse(e0 okResponse) {
        setStatusCode(okResponse.e());
        f0 okBody = okResponse.a();
        if (okBody != null) {
            setBody(new ResponseBody(okBody));
        }
    }

    public ResponseBody getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count as success: 204 gives true, while 199 and 304 give false.
        return statusCode >= 200 && statusCode < 300;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Decodes the whole body as UTF-8 text. With no body the output reads "body: null".
        return "code: " + getStatusCode() + " body: " + (getBody() == null ? null : getBody().string());
    }
}
