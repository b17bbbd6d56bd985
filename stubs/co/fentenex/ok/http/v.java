/*
 * Stand-in for the repackaged HTTP library: a request's URL, handing on to okhttp3.HttpUrl
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import okhttp3.HttpUrl;

import java.net.URI;

public final class v {
    private final HttpUrl delegate;

    v(HttpUrl delegate) {
        this.delegate = delegate;
    }

    /** The URL as a java.net.URI (HttpUrl.uri). */
    public URI u() {
        return delegate.uri();
    }
}
