/*
 * Loads and plays Vungle interstitial placements. Load results go to an AdLoadCallback, and
 * playback events go to the AdShowCallbacks given at construction. loadAd needs the Vungle SDK
 * initialized and fails at once otherwise; a successful load yields a VungleAd carrying the
 * requested id. show plays only when Vungle reports the ad playable. It keys every event by the
 * ad's own id rather than the id Vungle passes back.
 */
package ir.tapsell.plus.vungle;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;

public class VungleInterstitialNetwork {

    private AdShowCallbacks listener;

    VungleInterstitialNetwork(AdShowCallbacks listener) {
        this.listener = listener;
    }

    public void show(final VungleAd ad) {
        AdLogger.log(false, "VungleInterstitial", "show");
        // An ad Vungle cannot play is reported as an error keyed by ad.adId, and no new load is
        // started.
        if (Vungle.canPlayAd(ad.adId)) {
            Vungle.playAd(ad.adId, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    AdLogger.log(false, "VungleInterstitial", "onRewardedVideoOnAdStart");
                    listener.onOpened(ad.adId);
                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                    AdLogger.log(false, "VungleInterstitial", "onRewardedVideoOnAdEnd");
                    listener.onClosed(ad.adId);
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    AdLogger.log("VungleInterstitial", "onRewardedAdOnError " + throwable.getLocalizedMessage());
                    // The error text is the same prefix plus the throwable's localized message
                    // that was logged.
                    listener.onError(ad.adId, "onRewardedAdOnError " + throwable.getLocalizedMessage());
                }
            });
        } else {
            listener.onError(ad.adId, "The ad wasn't loaded yet.");
            AdLogger.log("VungleInterstitial", "The ad wasn't loaded yet.");
        }
    }

    /**
     * Package-private and called by VungleAdapter. The returned VungleAd is built from the
     * requested adId, not from the placementId Vungle reports.
     */
    void loadAd(final String adId, final AdLoadCallback callback) {
        AdLogger.log(false, "VungleInterstitial", "requestInterstitial");

        if (Vungle.isInitialized()) {
            Vungle.loadAd(adId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    AdLogger.log(false, "VungleInterstitial", "onInterstitialOnAdLoad");
                    callback.onAdLoad(new VungleAd(adId));
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    AdLogger.log("VungleInterstitial", "onInterstitialOnError " + throwable.getLocalizedMessage());
                    callback.onError("onError " + throwable.getLocalizedMessage());
                }
            });
        } else {
            callback.onError("sdk not initialized");
            AdLogger.log("VungleInterstitial", "sdk not initialized");
        }
    }
}
