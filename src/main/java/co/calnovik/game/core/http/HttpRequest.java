/*
 * A mutable builder: post and body each set one field and return this, so calls chain. A request
 * built without one of them keeps null there, and the getters are visible only inside the http
 * package.
 */
package co.calnovik.game.core.http;

/**
 * A POST of a JSON body, sent with HttpRequestManager.executeRequest.
 */
public class HttpRequest {
    private String url;
    private String body;

    public HttpRequest post(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest body(String json) {
        this.body = json;
        return this;
    }

    String getUrl() {
        return url;
    }

    String getBody() {
        return body;
    }
}
