package ir.tapsell.sdk.iab;

/**
 * Represents the result of an in-app billing operation.
 * Its message is built from a response code and possibly a
 * message (String).
 */
public class IabResult {

    String message;

    /** Constructs an IabResult with the given response code and message. If
     * message is empty, then a default message based on the response code is used.
     * @param responseCode The response code from the billing response.
     * @param message A string to be included in the message.
     */
    public IabResult(int responseCode, String message) {
        // Whitespace-only text counts as empty. IabResult(-1002, "Parse failed") gives "Parse
        // failed (response: -1002:Bad response received)", while a null message gives only
        // "-1002:Bad response received".
        if (message == null || message.trim().length() == 0) {
            this.message = InAppBillingHelper.getResponseDescription(responseCode);
        }
        else {
            this.message = message + " (response: " + InAppBillingHelper.getResponseDescription(responseCode) + ")";
        }
    }

    /** Returns user-friendly description of this result. */
    public String getMessage() { return this.message; }
    
    @Override public String toString() {
        return "TapsellIabResult: " + getMessage();
    }
}
