package ir.tapsell.plus.model.request.extra;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class ExtraData {}
