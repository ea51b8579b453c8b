package ir.tapsell.sdk.event;

/**
 * The "extra" section of an Event; nothing fills it yet.
 */
public class Extra {
}
