package ir.tapsell.sdk.report.event.exception;

/**
 * The "exception" section of an Event; nothing fills it yet.
 */
public class ExceptionInfo {
}
