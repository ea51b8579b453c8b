package ir.tapsell.plus.model.request.event;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class EventData {}
