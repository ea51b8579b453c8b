// Stand-in for Chartboost's load errors; the stand-in SDK never fails a load.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * No values here; the SDK defines the load error kinds.
     */
    public enum CBImpressionError { }
}
