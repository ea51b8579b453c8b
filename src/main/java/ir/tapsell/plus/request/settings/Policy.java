package ir.tapsell.plus.request.settings;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class Policy {}
