/*
 * Stand-in for the repackaged HTTP library: an interceptor, handing on to okhttp3.Interceptor
 * (OkHttp 3.14.9) through the client z.
 */
package co.fentenex.ok.http;

import okhttp3.Interceptor;

import java.io.IOException;

public interface w {
    /** Interceptor.intercept. */
    e0 a(a chain) throws IOException;

    /** Interceptor.Chain. */
    final class a {
        private final Interceptor.Chain chain;

        a(Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** Sends the request on down the chain (Chain.proceed). */
        public e0 a(c0 request) throws IOException {
            return new e0(chain.proceed(request.delegate));
        }

        /** The request (Chain.request). */
        public c0 b() {
            return new c0(chain.request());
        }
    }
}
