// Stand-in for Chartboost's GDPR consent value; see com.chartboost.sdk.Chartboost.
package com.chartboost.sdk.Privacy.model;

public class GDPR {
    public enum GDPR_CONSENT { BEHAVIORAL, NON_BEHAVIORAL }

    /**
     * The consent is dropped here; the SDK's value keeps it.
     */
    public GDPR(GDPR_CONSENT consent) {
    }
}
