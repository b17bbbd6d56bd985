/*
 * Keeps a response body as its content type, length and raw bytes, read in full once, so string()
 * can decode it any number of times.
 */
package co.calnovik.game.core.http;

import co.fentenex.ok.http.f0;
import co.calnovik.game.core.NoProguard;
import co.calnovik.game.core.helper.LogHelper;

import java.io.UnsupportedEncodingException;

public class ResponseBody implements NoProguard {
    private String contentType;
    private byte[] bytes;
    private long contentLength;

    ResponseBody(String contentType, long contentLength, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
        // A length of -1 means unknown, so the byte count is used instead. For example, 512 bytes
        // with -1 stores 512. bytes must be non-null in that case.
        if (contentLength == -1) {
            this.contentLength = bytes.length;
        } else {
            this.contentLength = contentLength;
        }
    }

    ResponseBody(f0 okHttpBody) {
        // Fields are filled in order: bytes, then length, then type. If any call throws, the
        // failure is logged, earlier fields keep their values and the rest stay null or 0.
        try {
            setBytes(okHttpBody.b());
            setContentLength(okHttpBody.e());
            setContentType(okHttpBody.f().toString());
        } catch (Exception e) {
            LogHelper.e("AbrHttp", "Failed to make ResponseBody", e);
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** Null when the body's bytes could not be read; the constructor logs that failure. */
    public String string(){
        // Returns null when no bytes were read.
        if (getBytes() == null) {
            return null;
        }
        try {
            // UTF-8 is always available on Java, so the catch branch is not reached in practice.
            return new String(getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
