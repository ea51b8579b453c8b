/*
 * Loads and plays Vungle rewarded placements, reporting playback through the showCallbacks
 * inherited from the base provider. loadAd fails at once unless Vungle is initialized. On success
 * it hands a VungleAd with the requested id to the callback. show checks that the ad is playable,
 * then turns start, end and error events into opened, rewarded, closed and error callbacks keyed
 * by the ad's own id.
 */
package ir.tapsell.plus.vungle;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseRewardedProvider;

public class VungleRewardedNetwork extends BaseRewardedProvider {

    public VungleRewardedNetwork(AdShowCallbacks callbacks) {
        super(callbacks);
    }

    /**
     * Works like the interstitial show except at the end: a completed play fires onRewarded before
     * onClosed, while an incomplete one only closes.
     */
    public void show(final VungleAd ad) {
        AdLogger.log(false, "VungleRewardedVideo", "show");
        if (Vungle.canPlayAd(ad.adId)) {
            Vungle.playAd(ad.adId, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    AdLogger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdStart");
                    showCallbacks.onOpened(ad.adId);
                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                    AdLogger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdEnd");
                    if (completed) {
                        showCallbacks.onRewarded(ad.adId);
                    }
                    showCallbacks.onClosed(ad.adId);
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    AdLogger.log("VungleRewardedVideo", "onRewardedAdOnError " + throwable.getLocalizedMessage());
                    showCallbacks.onError(ad.adId, "onRewardedAdOnError " + throwable.getLocalizedMessage());
                }
            });
        } else {
            // An unplayable ad becomes an error keyed by ad.adId, with no retry or reload.
            showCallbacks.onError(ad.adId, "The ad wasn't loaded yet.");
            AdLogger.log("VungleRewardedVideo", "The ad wasn't loaded yet.");
        }
    }

    /**
     * Package-private and called by VungleAdapter. The VungleAd is built from the requested adId,
     * and load errors are prefixed with "onError ".
     */
    void loadAd(final String adId, final AdLoadCallback callback) {
        AdLogger.log(false, "VungleRewardedVideo", "requestRewardedVideoAd");
        if (Vungle.isInitialized()) {
            Vungle.loadAd(adId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    AdLogger.log(false, "VungleRewardedVideo", "onRewardedVideoAdLoaded");
                    callback.onAdLoad(new VungleAd(adId));
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    AdLogger.log("VungleRewardedVideo", "onRewardedVideoAdOnError " + throwable.getLocalizedMessage());
                    callback.onError("onError " + throwable.getLocalizedMessage());
                }
            });
        } else {
            callback.onError("sdk not initialized");
            AdLogger.log("VungleRewardedVideo", "sdk not initialized");
        }
    }
}
