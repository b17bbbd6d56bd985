/*
 * Stand-in for the repackaged HTTP library: a response body, handing on to okhttp3.ResponseBody
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class f0 {
    final ResponseBody delegate;

    f0(ResponseBody delegate) {
        this.delegate = delegate;
    }

    /** A body of the text in the given content type, which may be null (ResponseBody.create). */
    public static f0 a(x contentType, String content) {
        return new f0(ResponseBody.create(contentType == null ? null : contentType.delegate, content));
    }

    /** Reads the whole body and closes it (ResponseBody.bytes). */
    public byte[] b() throws IOException {
        return delegate.bytes();
    }

    /** The length, or -1 when unknown (ResponseBody.contentLength). */
    public long e() {
        return delegate.contentLength();
    }

    /** The content type, or null (ResponseBody.contentType). */
    public x f() {
        return x.of(delegate.contentType());
    }

    /** Reads the whole body as text and closes it (ResponseBody.string). */
    public String j() throws IOException {
        return delegate.string();
    }
}
