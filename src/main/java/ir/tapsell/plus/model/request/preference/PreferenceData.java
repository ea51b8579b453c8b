package ir.tapsell.plus.model.request.preference;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class PreferenceData {}
