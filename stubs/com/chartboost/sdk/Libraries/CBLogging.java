// Stand-in for Chartboost's logging levels; see com.chartboost.sdk.Chartboost.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    /**
     * Only ALL here; the SDK also has NONE and INTEGRATION.
     */
    public enum Level { ALL }
}
