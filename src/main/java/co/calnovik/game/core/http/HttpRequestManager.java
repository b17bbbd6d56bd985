/*
 * Every request goes through the one z built in the constructor. RequestSigningInterceptor and
 * ResponseInterceptor therefore handle each request and share the same RuntimeInfoManager. The
 * ResponseListener passed in is the one ResponseInterceptor is built with. executeRequest copies
 * the URL and body out of the HttpRequest and hands them to z, together with an anonymous f whose
 * two a overrides forward to the HttpCallback.
 */
package co.calnovik.game.core.http;

import co.calnovik.game.core.callback.HttpCallback;
import co.calnovik.game.core.http.interceptor.RequestSigningInterceptor;
import co.calnovik.game.core.http.interceptor.ResponseInterceptor;
import co.calnovik.game.core.manager.ResponseListener;
import co.calnovik.game.core.manager.RuntimeInfoManager;
import co.fentenex.ok.http.c0;
import co.fentenex.ok.http.d0;
import co.fentenex.ok.http.e0;
import co.fentenex.ok.http.f;
import co.fentenex.ok.http.x;
import co.fentenex.ok.http.z;

import java.io.IOException;

/**
 * Sends every request through one client, which signs it (RequestSigningInterceptor) and applies
 * its answer (ResponseInterceptor).
 */
public class HttpRequestManager {
    private static final x JSON = x.a("application/json; charset=utf-8");
    private final z client;

    public HttpRequestManager(RuntimeInfoManager runtimeInfoManager, ResponseListener responseListener) {
        // The two interceptors are added in the order written, signing first and response handling
        // second.
        client = new z.a()
                .a(new RequestSigningInterceptor(runtimeInfoManager))
                .a(new ResponseInterceptor(runtimeInfoManager, responseListener))
                .a();
    }

    /**
     * Asynchronous: the callback runs on the client's thread.
     */
    public void executeRequest(HttpRequest request, final HttpCallback callback) {
        c0 okRequest = new c0.a()
                .b(request.getUrl())
                .a(d0.a(JSON, request.getBody()))
                .a();
        client.a(okRequest, new f() {
            @Override
            public void a(IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void a(e0 response) {
                // The e0 is wrapped in an HttpResponse before it reaches the callback, so callers
                // only ever deal with HttpResponse.
                callback.onResponse(new HttpResponse(response));
            }
        });
    }
}
