/*
 * Stand-in for the repackaged HTTP library: a response, handing on to okhttp3.Response
 * (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import okhttp3.Response;

public final class e0 {
    final Response delegate;

    e0(Response delegate) {
        this.delegate = delegate;
    }

    /** The body, or null (Response.body). */
    public f0 a() {
        return delegate.body() == null ? null : new f0(delegate.body());
    }

    /** The status code (Response.code). */
    public int e() {
        return delegate.code();
    }

    /** A builder holding this response (Response.newBuilder). */
    public a s() {
        return new a(delegate.newBuilder());
    }

    /** Response.Builder. */
    public static final class a {
        private final Response.Builder builder;

        a(Response.Builder builder) {
            this.builder = builder;
        }

        /** Response.Builder.body. */
        public a a(f0 body) {
            builder.body(body == null ? null : body.delegate);
            return this;
        }

        /** Response.Builder.build. */
        public e0 a() {
            return new e0(builder.build());
        }
    }
}
