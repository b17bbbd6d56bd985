/*
 * Stand-in for the repackaged HTTP library: a request body, handing on to okhttp3.RequestBody
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import co.fentenex.ok.io.c;

import okhttp3.RequestBody;

import java.io.IOException;

public final class d0 {
    final RequestBody delegate;

    d0(RequestBody delegate) {
        this.delegate = delegate;
    }

    /** A body of the text in the given content type (RequestBody.create). */
    public static d0 a(x contentType, String content) {
        return new d0(RequestBody.create(contentType == null ? null : contentType.delegate, content));
    }

    /** Writes the body into the buffer (RequestBody.writeTo). */
    public void a(c sink) throws IOException {
        delegate.writeTo(sink.a());
    }
}
