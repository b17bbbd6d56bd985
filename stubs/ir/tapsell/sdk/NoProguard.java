// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk;

/** Marks a class whose names must survive shrinking. */
public interface NoProguard {
}
