/*
 * Checks HttpRequestManager's signing and answer handling against a local server. A started core
 * adds the signed headers, X-ApiKey, and a DigitalSign computed from the path, those headers'
 * values and the body. A manager built around a fresh RuntimeInfoManager sends with no headers and
 * must not pass answers to its response listener. A 404 with an empty body and a 503 HTML page
 * both reach the callback unchanged and leave the stored device id alone. The send helpers turn
 * the asynchronous callback into a return value.
 */
package co.calnovik.game.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.SignedHeaderNames;
import co.calnovik.game.core.callback.HttpCallback;
import co.calnovik.game.core.manager.RuntimeInfoManager;
import co.fentenex.standin.MediationServer;
import co.fentenex.testing.TestServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

/** Requests are signed once the core has started; answers reach the caller unchanged. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    /**
     * Started once for the class; receivedWithBody searches its recorded requests by body.
     */
    private static MediationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start("ad-config.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aRequestCarriesTheHeadersAndTheirSignature() throws Exception {
        // The body is unique within the class, so receivedWithBody can pick this request out from
        // the core's own requests.
        String body = "{\"action\": \"abr_show_ad\"}";
        send(FenteNex.getFenteNexManager().getHttpRequestManager(), "/api/analytics/event", body);
        MediationServer.Request received = receivedWithBody(body);

        // Rebuilds the signed text. With signed headers A=1 and B=2 it reads
        // url:/api/analytics/event,header:A1B2,body:{...}, with the headers in
        // SignedHeaderNames.HEADERS order and no separators between them.
        StringBuilder signed = new StringBuilder("url:/api/analytics/event,header:");
        for (String header : SignedHeaderNames.HEADERS) {
            signed.append(header).append(received.headers.get(header));
        }
        signed.append(",body:").append(body);
        // Every space is removed, including those inside the body and the header values, before
        // encoding.
        String text = signed.toString().replace(" ", "");
        String key = "example-sign-key";
        String encoded = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        // The SHA-256 covers the Base64 of the text with the sign key on both sides, and
        // DigitalSign must be the Base64 of that digest.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((key + encoded + key).getBytes(StandardCharsets.UTF_8));

        assertEquals(SignedHeaderNames.HEADERS.length + 1, received.headers.size());
        assertEquals("example-api-key", received.headers.get("X-ApiKey"));
        assertEquals(Base64.getEncoder().encodeToString(digest), received.headers.get("DigitalSign"));
    }

    @Test
    public void beforeTheStartARequestGoesOutUnsigned() throws Exception {
        // A fresh RuntimeInfoManager has not been through the start, so this manager does not
        // sign. Its response listener fails the test if any answer is applied.
        HttpRequestManager notStarted = new HttpRequestManager(new RuntimeInfoManager(),
                response -> fail("an answer is applied before the start"));
        String body = "{\"before\":\"start\"}";
        send(notStarted, "/api/analytics/event", body);
        // Zero recorded headers shows nothing was added, neither the signed headers nor
        // DigitalSign.
        assertEquals(0, receivedWithBody(body).headers.size());
    }

    @Test
    public void anEmptyOrMalformedAnswerPassesThroughUnchanged() throws Exception {
        HttpRequestManager manager = FenteNex.getFenteNexManager().getHttpRequestManager();
        // An unknown path gets a 404 with an empty body, which must reach the callback as it is.
        HttpResponse empty = send(manager, "/no/such/path", "{}");
        assertEquals(404, empty.getStatusCode());
        assertEquals("", empty.getBody().string());

        // Port 0 picks a free port. This second server answers every path with a 503 HTML page, so
        // /api/config receives a body that is not JSON.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        other.start();
        try {
            // Read before the call, so the check below shows that the malformed /api/config answer
            // leaves the device id unchanged.
            String deviceId = FenteNex.getFenteNexManager().getRuntimeInfoManager().getDeviceId();
            HttpRequest request = new HttpRequest()
                    .post("http://127.0.0.1:" + other.getAddress().getPort() + "/api/config").body("{}");
            HttpResponse malformed = send(manager, request);
            assertEquals(503, malformed.getStatusCode());
            assertEquals("<html>busy</html>", malformed.getBody().string());
            assertEquals(deviceId, FenteNex.getFenteNexManager().getRuntimeInfoManager().getDeviceId());
        } finally {
            // Stopped with no delay in finally, so a failed assertion does not leave the server
            // bound.
            other.stop(0);
        }
    }

    /**
     * Posts the body to the path on the shared server.
     */
    private static HttpResponse send(HttpRequestManager manager, String path, String body) throws Exception {
        return send(manager, new HttpRequest().post(server.address() + path).body(body));
    }

    /**
     * Blocks the test thread until onResponse stores the answer; a failure callback fails the test
     * instead.
     */
    private static HttpResponse send(HttpRequestManager manager, HttpRequest request) throws Exception {
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        manager.executeRequest(request, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                fail(e.toString());
            }

            @Override
            public void onResponse(HttpResponse response) {
                answer.set(response);
            }
        });
        TestServer.waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Returns the first recorded request whose body matches exactly, so bodies must be unique
     * across the class; throws if none matches.
     */
    private static MediationServer.Request receivedWithBody(String body) {
        for (MediationServer.Request request : server.requests()) {
            if (request.body.equals(body)) {
                return request;
            }
        }
        throw new AssertionError("the server did not receive " + body);
    }
}
