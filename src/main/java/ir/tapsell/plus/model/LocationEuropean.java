/*
 * Holds one flag, isEuropean, read straight from its public field.
 */
package ir.tapsell.plus.model;

public class LocationEuropean {
    public boolean isEuropean;
}
