/*
 * Stand-in for the mediation server (https://sdk.mediation.example): a small HTTP server on
 * 127.0.0.1, on a port the system picks, for runs and tests on this machine. It is not the real
 * server: it checks no signature and keeps no accounts. Point the SDK at it with the system
 * property "fentenex.server" set to address(), before the app starts.
 *
 * Every answer is a GeneralResponse in JSON with this server's device id ("deviceId", one per
 * server) and its own time ("serverTime", epoch milliseconds):
 *   POST /api/config           the config request: also the config and notification of the file
 *   POST /api/ad/log/new       an ad log
 *   POST /api/analytics/event  an analytics event
 * Other paths answer 404 with no body. Each request is printed (method, path, the signed headers,
 * DigitalSign, body) and kept, in the order received, for requests().
 *
 * The config file is the GeneralResponse part that the config request's answer adds:
 * {
 *   "config": {
 *     "dataVersion": 3,
 *     "adConfig": {
 *       "zones": {
 *         "ZONE_ID": {
 *           "type": "Interstitial | RewardedVideo | Banner | NativeBanner",
 *           "providers": [
 *             {"provider": "Tapsell", "providerZoneId": "ID", "timeOut": 5000,
 *              "options": {"NAME": "VALUE"}}
 *           ]
 *         }
 *       },
 *       "providers": {
 *         "Tapsell": {"key": "APP_KEY", "defaultOptions": {"NAME": "VALUE"}}
 *       }
 *     }
 *   },
 *   "notification": {"id": 1, "pushInfo": {"title": "TITLE", "text": "TEXT"},
 *                    "publishDate": 1767225600000}
 * }
 * "notification" may be left out; "publishDate" is in epoch milliseconds.
 */
package co.fentenex.standin;

import co.calnovik.game.core.SignedHeaderNames;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.response.GeneralResponse;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediationServer {
    private final HttpServer server;
    private final JsonObject configAnswer;
    private final String deviceId = "device-" + UUID.randomUUID();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The signed headers and DigitalSign that the request has, by their names. */
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
        }
    }

    private MediationServer(File configFile) throws IOException {
        String config = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
        GeneralResponse fromFile = JsonHelper.getGson().fromJson(config, GeneralResponse.class);
        configAnswer = JsonHelper.getGson().toJsonTree(fromFile).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts a server that answers the config request from the given config file. */
    public static MediationServer start(File configFile) throws IOException {
        return new MediationServer(configFile);
    }

    /** "http://127.0.0.1:PORT" */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far, in order; safe to read from any thread. */
    public List<Request> requests() {
        return Collections.unmodifiableList(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : SignedHeaderNames.HEADERS) {
            putHeader(headers, exchange, name);
        }
        putHeader(headers, exchange, "DigitalSign");
        Request request = new Request(exchange.getRequestMethod(), path, headers, read(exchange.getRequestBody()));
        print(request);
        requests.add(request);

        JsonObject answer;
        if (path.equals("/api/config")) {
            answer = configAnswer.deepCopy();
        } else if (path.equals("/api/ad/log/new") || path.equals("/api/analytics/event")) {
            answer = new JsonObject();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        answer.addProperty("deviceId", deviceId);
        answer.addProperty("serverTime", System.currentTimeMillis());
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void putHeader(Map<String, String> headers, HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        if (value != null) {
            headers.put(name, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void print(Request request) {
        StringBuilder text = new StringBuilder("MediationServer: ")
                .append(request.method).append(' ').append(request.path);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            text.append("\n  ").append(header.getKey()).append(": ").append(header.getValue());
        }
        text.append("\n  body: ").append(request.body);
        System.out.println(text);
    }
}
