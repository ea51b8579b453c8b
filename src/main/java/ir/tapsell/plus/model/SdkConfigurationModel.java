/*
 * Both settings are private with getters only; an unset URL reads null and the flag reads false.
 */
package ir.tapsell.plus.model;

/**
 * The SDK's settings for an app.
 */
public class SdkConfigurationModel {

    private String sentryURL;
    private boolean stackTraceEnabled;

    public String getSentryURL() {
        return sentryURL;
    }

    public boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }
}
