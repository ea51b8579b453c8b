package ir.tapsell.plus.request;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class RequestSettings {}
