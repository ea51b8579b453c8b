package ir.tapsell.sdk.report.event.sdk;

/**
 * The "sdk" section of an Event; nothing fills it yet.
 */
public class SdkInfo {
}
