// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.b;

public class TapsellAdRequestOptions {
    public static final b CACHE_TYPE_CACHED = b.CACHED;
    public static final b CACHE_TYPE_STREAMED = b.STREAMED;

    private final b cacheType;

    public TapsellAdRequestOptions(b cacheType) {
        this.cacheType = cacheType;
    }
}
