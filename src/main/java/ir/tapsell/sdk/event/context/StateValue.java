/*
 * Has no fields, so Gson writes an instance as an empty object.
 */
package ir.tapsell.sdk.event.context;

public class StateValue {
}
