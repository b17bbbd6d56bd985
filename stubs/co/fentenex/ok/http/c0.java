/*
 * Stand-in for the repackaged HTTP library: the request, handing on to okhttp3.Request
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import okhttp3.Request;

public final class c0 {
    final Request delegate;

    c0(Request delegate) {
        this.delegate = delegate;
    }

    /** The last value of the named header, or null (Request.header). */
    public String a(String name) {
        return delegate.header(name);
    }

    /** The body, or null (Request.body). */
    public d0 a() {
        return delegate.body() == null ? null : new d0(delegate.body());
    }

    /** The method, such as "GET" or "POST" (Request.method). */
    public String e() {
        return delegate.method();
    }

    /** A builder holding this request (Request.newBuilder). */
    public a f() {
        return new a(delegate.newBuilder());
    }

    /** The URL (Request.url). */
    public v h() {
        return new v(delegate.url());
    }

    /** Request.Builder. */
    public static final class a {
        private final Request.Builder builder;

        public a() {
            this(new Request.Builder());
        }

        a(Request.Builder builder) {
            this.builder = builder;
        }

        /** Adds a header, keeping any of the same name (Request.Builder.addHeader). */
        public a a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** Request.Builder.url. */
        public a b(String url) {
            builder.url(url);
            return this;
        }

        /** Request.Builder.post. */
        public a a(d0 body) {
            builder.post(body.delegate);
            return this;
        }

        /** Request.Builder.build. */
        public c0 a() {
            return new c0(builder.build());
        }
    }
}
