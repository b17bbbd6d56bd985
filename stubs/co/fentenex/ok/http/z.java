/*
 * Stand-in for the repackaged HTTP library: the client, handing on to okhttp3.OkHttpClient
 * (OkHttp 3.14.9). Each interceptor w is added as an OkHttp application interceptor.
 */
package co.fentenex.ok.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;

public final class z {
    private final OkHttpClient client;

    private z(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Sends the request on OkHttp's own thread and answers the callback there
     * (OkHttpClient.newCall, then Call.enqueue).
     */
    public void a(c0 request, final f callback) {
        client.newCall(request.delegate).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.a(new e0(response));
            }
        });
    }

    /** OkHttpClient.Builder. */
    public static final class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Adds an interceptor, which runs after those added before it (addInterceptor). */
        public a a(final w interceptor) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return interceptor.a(new w.a(chain)).delegate;
                }
            });
            return this;
        }

        /** OkHttpClient.Builder.build. */
        public z a() {
            return new z(builder.build());
        }
    }
}
