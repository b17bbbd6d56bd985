/*
 * Stand-in for the repackaged I/O library: a buffer, handing on to okio.Buffer (Okio 1.17.2,
 * OkHttp 3.14.9's).
 */
package co.fentenex.ok.io;

import okio.Buffer;

public final class c {
    private final Buffer buffer = new Buffer();

    /** The okio buffer, for the HTTP stand-in to write a body into. */
    public Buffer a() {
        return buffer;
    }

    /** Reads all that the buffer holds as UTF-8 text (Buffer.readUtf8). */
    public String readUtf8() {
        return buffer.readUtf8();
    }
}
