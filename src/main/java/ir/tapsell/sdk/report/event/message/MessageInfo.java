package ir.tapsell.sdk.report.event.message;

/**
 * The "message" section of an Event; nothing fills it yet.
 */
public class MessageInfo {
}
