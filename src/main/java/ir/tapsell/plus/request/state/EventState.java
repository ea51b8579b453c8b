/*
 * Empty class used as the type of Event.Builder's state field.
 */
package ir.tapsell.plus.request.state;

public class EventState {}
