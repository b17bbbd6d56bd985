/*
 * Stand-in for the repackaged HTTP library: a content type, handing on to okhttp3.MediaType
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import okhttp3.MediaType;

public final class x {
    final MediaType delegate;

    private x(MediaType delegate) {
        this.delegate = delegate;
    }

    /** Null stays null. */
    static x of(MediaType delegate) {
        return delegate == null ? null : new x(delegate);
    }

    /** The content type of a string such as "application/json; charset=utf-8" (MediaType.get). */
    public static x a(String contentType) {
        return new x(MediaType.get(contentType));
    }

    /** The content type as the header gives it (MediaType.toString). */
    @Override
    public String toString() {
        return delegate.toString();
    }
}
