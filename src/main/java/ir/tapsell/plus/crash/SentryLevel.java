package ir.tapsell.plus.crash;

/**
 * Sentry's event level, sent as its lower-case value.
 */
public enum SentryLevel {
    ERROR("error");

    private final String value;

    SentryLevel(String value) {
        this.value = value;
    }

    /**
     * The lower-case form is what gets sent, e.g. ERROR gives "error".
     */
    public String getValue() {
        return value;
    }
}
