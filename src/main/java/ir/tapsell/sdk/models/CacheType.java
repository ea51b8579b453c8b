/*
 * One of two values, CACHED or STREAMED, for an ad's caching.
 */
package ir.tapsell.sdk.models;

public enum CacheType {
    CACHED,
    STREAMED
}
