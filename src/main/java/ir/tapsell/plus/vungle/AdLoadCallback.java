package ir.tapsell.plus.vungle;

/**
 * Load result of a Vungle interstitial or rewarded ad.
 */
interface AdLoadCallback {
    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    void onAdLoad(VungleAd ad);

    void onError(String error);
}
