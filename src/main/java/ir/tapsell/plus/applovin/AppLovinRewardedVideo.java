/*
 * requestAd first runs the base provider's requestAd. It then gets the SDK through
 * AppLovinNetwork.initSdk, creates an incentivized interstitial for the zone and preloads it. The
 * caller receives an AppLovinLoadedAd holding that object only after preload succeeds. showAd
 * builds fresh listeners around the wrapper and shows the ad if the SDK reports it ready. It
 * forwards open, close, reward and error events to the inherited showCallbacks under the wrapper's
 * zoneId. A wrapper made by the plain-ad constructor has no incentivizedAd and is rejected as not
 * loaded.
 */
package ir.tapsell.plus.applovin;

import static ir.tapsell.plus.model.AdNetworkEnum.APPLOVIN;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdNetworkRegistry;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseRewardedProvider;
import ir.tapsell.plus.adapter.base.RequestCallback;

import java.util.Map;

/**
 * Loads rewarded ads as AppLovin incentivized interstitials and shows them. Reward and display
 * events become callback calls keyed by the loaded ad's zoneId.
 */
public class AppLovinRewardedVideo extends BaseRewardedProvider {


    /**
     * The relay is handed to the base provider; every event below goes out through the inherited
     * showCallbacks.
     */
    public AppLovinRewardedVideo(AdShowCallbacks callback) {
        super(callback);
    }

    /**
     * Clicks are only logged and never reach showCallbacks.
     */
    private static void onAdClicked(AppLovinAd applovinAd) {
        AdLogger.log(true, "AppLovinRewardedVideo", "Ad Click");
    }

    @Override
    protected void requestAd(final Activity activity, final String zoneId, final RequestCallback requestCallback) {
        // The base request step runs before the SDK lookup, so it runs even when the SDK then
        // turns out to be unavailable.
        super.requestAd(activity, zoneId, requestCallback);
        AdLogger.log(false, "AppLovinRewardedVideo", "requestRewardedVideoAd");

        AppLovinNetwork network = (AppLovinNetwork) AdNetworkRegistry.getInstance().getNetwork(APPLOVIN);
        // The cast assumes the registry holds an AppLovinNetwork under APPLOVIN. initSdk returns
        // null when the classes are missing or the app id is reported empty.
        AppLovinSdk sdk = network.initSdk(activity, SdkConfigHolder.getInstance().config.appLovinId);
        if (sdk == null) {
            AdLogger.log("AppLovinRewardedVideo", "sdk not initialized");
            requestCallback.onError("sdk not initialized");
            return;
        }

        // One incentivized interstitial is created per request for this zone; this same object is
        // what the wrapper carries and what showAd later shows.
        final AppLovinIncentivizedInterstitial incentivizedAd = AppLovinIncentivizedInterstitial.create(zoneId, sdk);

        incentivizedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                AdLogger.log(false, "AppLovinRewardedVideo", "onRewardedVideoAdLoaded");
                // The AppLovinAd from the callback is not kept; the wrapper holds the incentivized
                // object and the requested zoneId.
                requestCallback.onResponse(new AppLovinLoadedAd(incentivizedAd, zoneId));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AdLogger.log("AppLovinRewardedVideo", "onRewardedVideoAdFailedToLoad " + errorCode);
                // The error text is "FailedToLoad " followed by the numeric code, unlike the
                // interstitial path, which sends the bare code.
                requestCallback.onError("FailedToLoad " + errorCode);
            }
        });
    }

    /**
     * The wrapper's ready flag is true from construction, so readiness is judged only by the
     * checks below.
     */
    public void showAd(Context context, final AppLovinLoadedAd loadedAd) {
        AdLogger.log(false, "AppLovinRewardedVideo", "show");

        if (loadedAd != null && loadedAd.incentivizedAd != null) {

            // Only a verified reward reaches onAdRewarded. Over-quota and rejection are
            // only logged, and a failed validation request is reported as an error with its
            // numeric code.
            final AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userOverQuota(final AppLovinAd ad, final Map response) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Reward validation request exceeded quota with response: " + response);
                }

                @Override
                public void userRewardRejected(final AppLovinAd ad, final Map response) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Reward validation request was rejected with response: " + response);
                }

                @Override
                public void userRewardVerified(final AppLovinAd ad, final Map response) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "userRewardVerified");
                    // The reward goes out under the zoneId stored at load time, which the network
                    // relay uses to find the show listener.
                    showCallbacks.onRewarded(loadedAd.zoneId);
                }

                @Override
                public void validationRequestFailed(final AppLovinAd ad, final int errorCode) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Reward validation request failed with error code: " + errorCode);
                    // The numeric code, turned into text, is the whole error message sent to the
                    // show listener.
                    showCallbacks.onError(loadedAd.zoneId, String.valueOf(errorCode));
                }
            };

            // Playback is only logged; percentViewed and fullyWatched are ignored, so a reward
            // depends solely on the verification callback.
            final AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(final AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Video Started");
                }

                @Override
                public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Video Ended");
                }
            };

            // Open and close use the stored zoneId rather than the zone id of the AppLovinAd
            // given here.
            final AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(final AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Ad Displayed");
                    showCallbacks.onOpened(loadedAd.zoneId);
                }

                @Override
                public void adHidden(final AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinRewardedVideo", "Ad Dismissed");
                    showCallbacks.onClosed(loadedAd.zoneId);
                }
            };

            final AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(final AppLovinAd ad) {
                    AppLovinRewardedVideo.onAdClicked(ad);
                }
            };

            // Readiness is asked of the SDK at show time, because a preloaded ad may not be
            // displayable by the time showAd runs.
            if (loadedAd.incentivizedAd.isAdReadyToDisplay()) {
                loadedAd.incentivizedAd.show(context, rewardListener, videoPlaybackListener, displayListener, clickListener);
            } else {
                AdLogger.log("AppLovinRewardedVideo", "Ad is not ready to display.");
                // When the SDK reports the ad not ready, an error goes out under the stored zone
                // and nothing is shown; the network has already dropped the ad from loadedAds.
                showCallbacks.onError(loadedAd.zoneId, "Ad is not ready to display.");
            }
        } else {
            AdLogger.log("AppLovinRewardedVideo", "The ad wasn't loaded yet.");
            // A wrapper holding only a plain AppLovinAd lands here too, and a null wrapper sends
            // the error with a null zone id.
            showCallbacks.onError(loadedAd != null ? loadedAd.zoneId : null, "The ad wasn't loaded yet.");
        }
    }
}
