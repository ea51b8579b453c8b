/*
 * Empty class whose only use here is a Session.Builder field.
 */
package ir.tapsell.plus.request.options;

public class Unused {}
