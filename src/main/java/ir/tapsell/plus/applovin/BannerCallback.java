package ir.tapsell.plus.applovin;

/**
 * Load result of an AppLovin banner or interstitial.
 */
public interface BannerCallback {
    void onAdLoaded(AppLovinLoadedAd ad);

    /**
     * A failure carries only its message string.
     */
    void onAdFailed(String errorMessage);
}
