package ir.tapsell.sdk.report.event.user;

/**
 * The "user" section of an Event; nothing fills it yet.
 */
public class UserInfo {
}
