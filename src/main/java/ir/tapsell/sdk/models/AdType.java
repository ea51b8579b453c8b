/*
 * Formats a standard creative can declare in its adType field.
 */
package ir.tapsell.sdk.models;

public enum AdType {
    NATIVE_BANNER,
    NATIVE_VIDEO
}
