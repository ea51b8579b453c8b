/*
 * Holds an error's message text as its only public field.
 */
package ir.tapsell.plus.model;

public class DefaultErrorModel {
    public String message;
}
