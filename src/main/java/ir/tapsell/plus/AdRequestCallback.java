package ir.tapsell.plus;

/**
 * Result of an ad request. The facade calls response(String) with the ad id; callers override
 * either that or response(), so the default of the first passes on to the second.
 */
public abstract class AdRequestCallback {

    public void response() {
    }

    /**
     * An override of this skips response() unless it calls super.
     */
    public void response(String adId) {
        response();
    }

    public abstract void error(String message);
}
