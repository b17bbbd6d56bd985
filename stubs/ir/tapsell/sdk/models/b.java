// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.models;

/** How an ad's video is fetched. */
public enum b {
    CACHED,
    STREAMED,
    UNKNOWN
}
