package ir.tapsell.plus.model.request.state;

/**
 * An empty class: a section of the crash report that nothing fills.
 */
public class RequestState {}
