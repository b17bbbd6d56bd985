/*
 * Stand-in for the repackaged HTTP library: the answer to a request sent with z, handing on from
 * okhttp3.Callback (OkHttp 3.14.9).
 */
package co.fentenex.ok.http;

import java.io.IOException;

public interface f {
    /** Callback.onFailure. */
    void a(IOException e);

    /** Callback.onResponse. */
    void a(e0 response) throws IOException;
}
