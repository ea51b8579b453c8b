package ir.tapsell.sdk.iab;

/**
 * A failed billing operation, with its result (response code and message).
 */
public class IabException extends Exception {
    /**
     * Built from the same code and message the constructor was given.
     */
    IabResult result;

    public IabException(int response, String message) {
        // This form has no cause.
        this(response, message, null);
    }

    public IabException(int response, String message, Exception cause) {
        super(message, cause);
        result = new IabResult(response, message);
    }
}
