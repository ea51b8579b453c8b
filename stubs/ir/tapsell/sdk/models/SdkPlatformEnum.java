package ir.tapsell.sdk.models;

/** Stand-in for the Tapsell ad SDK's platform tag. */
public enum SdkPlatformEnum {
    TAPSELL_PLUS
}
