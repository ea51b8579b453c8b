package ir.tapsell.plus.adapter.base;

import android.app.Activity;

import ir.tapsell.plus.AdLogger;

/**
 * Loads and shows a network's full-screen ads and reports show events to its network.
 */
public abstract class BaseRewardedProvider {

    protected final AdShowCallbacks showCallbacks;

    /**
     * The show callbacks are fixed when the provider is built and shared with subclasses through
     * showCallbacks.
     */
    public BaseRewardedProvider(AdShowCallbacks showCallbacks) {
        this.showCallbacks = showCallbacks;
    }

    /**
     * This base version only logs the zone id and never calls callback, so a caller waiting on it
     * hears nothing.
     */
    protected void requestAd(Activity activity, String zoneId, RequestCallback callback) {
        AdLogger.log(false, getClass().getSimpleName(), "requestAd " + zoneId);
    }
}
